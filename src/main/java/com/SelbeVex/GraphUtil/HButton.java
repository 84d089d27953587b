/*
 * Draws a button as a rectangle of its background colour, then an optional image stretched over
 * the box, then its label, all at the button's alpha. The label and image are placed from the
 * button's box on every draw, so positions set on them directly do not last. A touch sets the
 * pressed flag that Bigger uses to draw the whole button 1.2 times larger about its centre.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * Botón con fondo de color o de imagen y una etiqueta centrada o a la izquierda. En estado 0 y
 * activado pasa el ACTION_DOWN y el ACTION_UP que caen dentro a su {@link HButtonClickListener}.
 */
public class HButton extends HKAbstractObject {

	public enum hoverMode { Noeffect, Bigger }

	public enum ALIGN { CENTER, LEFT }

	private final hoverMode modo;
	private final HSimpleText label = new HSimpleText(null, 20, null);
	private final Paint paint = new Paint();
	private HBitmap imagen;
	private HButtonClickListener listener;
	/**
	 * Transparent by default, so without a colour only the image and label show.
	 */
	private int colorFondo = Color.TRANSPARENT;
	private int colorLabel = Color.WHITE;
	private ALIGN align = ALIGN.CENTER;
	private boolean desactivado;
	private boolean pulsado;

	/**
	 * @param bitmap la imagen de fondo, o null para un fondo de color
	 */
	public HButton(Bitmap bitmap, hoverMode modo, String name) {
		super(name);
		this.modo = modo;
		if (bitmap != null) {
			imagen = new HBitmap(bitmap, null);
		}
	}

	public HButton(Resources res, int id, BitmapFactory.Options opciones, hoverMode modo, String name) {
		this(BitmapFactory.decodeResource(res, id, opciones), modo, name);
	}

	public void setOnHBClickListener(HButtonClickListener listener) {
		this.listener = listener;
	}

	public HSimpleText getlabel() {
		return label;
	}

	public String getTextLabel() {
		return label.getText();
	}

	public void setLabelText(String texto) {
		label.text(texto);
	}

	public void setLabelColor(int color) {
		colorLabel = color;
	}

	public void setTextsize(int size) {
		label.setTextSize(size);
	}

	public void setTypeFace(Typeface tf) {
		label.setTypeFace(tf);
	}

	public void setBackGroundColor(int color) {
		colorFondo = color;
	}

	public void setAlign(ALIGN align) {
		this.align = align;
	}

	/** Desactivado se dibuja en gris y no atiende toques. */
	public void setDesactivado(boolean desactivado) {
		this.desactivado = desactivado;
	}

	@Override
	public void setAlpha(int alpha) {
		// Label and image keep their own alpha and draw with it, so the button's value is copied
		// to both.
		super.setAlpha(alpha);
		label.setAlpha(alpha);
		if (imagen != null) {
			imagen.setAlpha(alpha);
		}
	}

	@Override
	public void draw(Canvas c) {
		// save and restore keep the Bigger scale from reaching whatever is drawn after the button.
		c.save();
		if (pulsado && modo == hoverMode.Bigger) {
			c.scale(1.2f, 1.2f, getposX() + getAncho() / 2, getposY() + getAlto() / 2);
		}
		paint.setColor(conAlpha(colorFondo));
		c.drawRect(getposX(), getposY(), getDerecha(), getSuelo(), paint);
		if (imagen != null) {
			imagen.setposXY(getposX(), getposY());
			imagen.setAncho(getAncho());
			imagen.setAlto(getAlto());
			imagen.draw(c);
		}
		// LEFT indents by a twentieth of the width, so at x 100 and width 50 the label starts at
		// 102.5. CENTER gives 100 + (50 − label width) / 2.
		float x = (align == ALIGN.LEFT) ? getposX() + getAncho() / 20 : getposX() + (getAncho() - label.getAncho()) / 2;
		label.setposXY(x, getposY() + (getAlto() - label.getAlto()) / 2);
		label.setColor(desactivado ? Color.GRAY : colorLabel);
		label.draw(c);
		c.restore();
	}

	@Override
	public void update(float f) {
	}

	@Override
	public boolean updateTouchEvents(MotionEvent me) {
		int accion = me.getActionMasked();
		if (accion == MotionEvent.ACTION_UP) {
			// Cleared before the checks below, so lifting the finger outside the box, or on a
			// disabled button, still ends the enlarged look.
			pulsado = false;
		}
		if (getHObjectState() != 0 || desactivado || listener == null || !dentro(me.getX(), me.getY())
				|| (accion != MotionEvent.ACTION_DOWN && accion != MotionEvent.ACTION_UP)) {
			return false;
		}
		// Only a DOWN or UP inside an active, enabled button with a listener gets here. DOWN marks
		// the button pressed and UP unmarks it.
		pulsado = accion == MotionEvent.ACTION_DOWN;
		return listener.onHBClick(this, me);
	}
}
