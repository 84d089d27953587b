package com.SelbeVex.GraphUtil;

import android.graphics.Color;

/**
 * Base de todo objeto del motor: nombre, posición y tamaño en coordenadas de la pantalla,
 * estado, alpha y marca de borrado.
 * Estados: 0 se dibuja, se actualiza y recibe toques y teclas; 2 se dibuja y se actualiza;
 * 3 solo se dibuja; 4 (el inicial) está oculto.
 */
public abstract class HKAbstractObject implements HKObject {

	/**
	 * Never null: a null name becomes "".
	 */
	public String Name;

	private float posX;
	private float posY;
	private float ancho;
	private float alto;
	// Desplazamiento del contenido (HScroller); moverse lo devuelve a 0.
	protected float scrollX;
	protected float scrollY;
	/**
	 * Objects start hidden in state 4 and stay invisible until set to 0, 2 or 3.
	 */
	private int estado = 4;
	private int alpha = 255;
	private boolean borrable;
	private int ID;

	public HKAbstractObject(String name) {
		Name = (name != null) ? name : "";
	}

	public float getposX() {
		return posX;
	}

	public float getposY() {
		return posY;
	}

	public void setposX(float posX) {
		this.posX = posX;
		scrollX = 0;
	}

	public void setposY(float posY) {
		this.posY = posY;
		scrollY = 0;
	}

	public void setposXY(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
		scrollX = 0;
		scrollY = 0;
	}

	public float getAncho() {
		return ancho;
	}

	public void setAncho(float ancho) {
		this.ancho = ancho;
	}

	public float getAlto() {
		return alto;
	}

	public void setAlto(float alto) {
		this.alto = alto;
	}

	/** @return el borde inferior */
	public float getSuelo() {
		return posY + alto;
	}

	/** @return el borde derecho */
	public float getDerecha() {
		return posX + ancho;
	}

	public float getScrollX() {
		return scrollX;
	}

	public float getScrollY() {
		return scrollY;
	}

	public boolean dentro(float x, float y) {
		// Edges count as inside: a box from 0 to 100 contains x 100.
		return x >= posX && x <= getDerecha() && y >= posY && y <= getSuelo();
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/** El color con su alpha multiplicado por el del objeto. */
	protected int conAlpha(int color) {
		// Integer division truncates: colour alpha 140 with object alpha 128 gives 70.
		return Color.argb(Color.alpha(color) * getAlpha() / 255, Color.red(color), Color.green(color), Color.blue(color));
	}

	public boolean isDeleteable() {
		return borrable;
	}

	public void SetDeleteable(boolean borrable) {
		this.borrable = borrable;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getHObjectState() {
		return estado;
	}

	public void setHObjectState(int nuevo) {
		int anterior = estado;
		estado = nuevo;
		// The hook runs only on a real change, and the new state is already set when it runs.
		if (anterior != nuevo) {
			onHObjectStateChanged(anterior, nuevo);
		}
	}

	protected void onHObjectStateChanged(int anterior, int nuevo) {
	}

	/**
	 * Se llama al añadir el objeto a un HUiScreen, con la escala y el tamaño de esa pantalla.
	 */
	public void onHKObjectSizeChanged(float escalado, float alto, float ancho, float metrics_height) {
	}

	/**
	 * Lo que se colocó antes de añadirlo cuenta desde la esquina de la pantalla: se desplaza a ella.
	 */
	public void attachHUIScreenSize(HUiScreen screen) {
		// Each call adds the screen's corner again: (10,20) on a screen at (100,200) becomes
		// (110,220). Scroll is also reset.
		setposXY(getposX() + screen.getposX(), getposY() + screen.getposY());
		onHKObjectSizeChanged(screen.escalado, screen.getAlto(), screen.getAncho(), screen.metrics_height);
	}
}
