/*
 * Draws one line of text in a box measured from the text itself, taking the width from measureText
 * and the height from the font's descent minus ascent. Each setter that changes text, size or
 * typeface measures again, so the box always fits the current text. posY is the top of that box
 * rather than the baseline.
 */
package com.SelbeVex.GraphUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * Una línea de texto; su ancho y alto se miden del texto. Con ALIGN.CENTRADO conserva su centro
 * cuando cambia el texto.
 */
public class HSimpleText extends HKAbstractObject {

	public enum ALIGN { IZQUIERDA, CENTRADO }

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String texto = "";
	private int color = Color.WHITE;
	private ALIGN align = ALIGN.IZQUIERDA;

	public HSimpleText(Typeface tf, int size, String name) {
		super(name);
		paint.setTypeface(tf);
		paint.setTextSize(size);
		mide();
	}

	public void text(String t) {
		// The old centre is taken before measuring again. With CENTRADO, a centre of 110 and a new
		// width of 60 put x at 80.
		float centro = getposX() + getAncho() / 2;
		texto = t;
		mide();
		if (align == ALIGN.CENTRADO) {
			setposX(centro - getAncho() / 2);
		}
	}

	public String getText() {
		return texto;
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		mide();
	}

	public void setTypeFace(Typeface tf) {
		paint.setTypeface(tf);
		mide();
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setShadowLayer(float radio, float dx, float dy, int color) {
		paint.setShadowLayer(radio, dx, dy, color);
	}

	public void setAlign(ALIGN align) {
		this.align = align;
	}

	private void mide() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		setAncho(paint.measureText(texto));
		setAlto(fm.descent - fm.ascent);
	}

	@Override
	public void draw(Canvas c) {
		paint.setColor(conAlpha(color));
		// ascent is negative, so subtracting it moves the baseline down until the tallest glyphs
		// touch posY.
		c.drawText(texto, getposX(), getposY() - paint.getFontMetrics().ascent, paint);
	}

	@Override
	public void update(float f) {
	}

	@Override
	public boolean updateTouchEvents(MotionEvent me) {
		return false;
	}
}
