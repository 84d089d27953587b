/*
 * Draws a progress bar as a translucent black track over the whole box, then a part filled from
 * the left edge in the progress colour, both at the object's alpha.
 */
package com.SelbeVex.GraphUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Barra de progreso: una pista y la parte valor/máximo rellena de su color.
 */
public class HProgressBar extends HKAbstractObject {

	private final Paint paint = new Paint();
	private int color = Color.BLUE;
	private int max;
	private int valor;

	public HProgressBar(HKView hk, String name) {
		super(name);
	}

	public void setProgressColor(int color) {
		this.color = color;
	}

	public void setMaxValue(int max) {
		this.max = max;
	}

	public void setprogressValue(int valor) {
		this.valor = valor;
	}

	@Override
	public void draw(Canvas c) {
		paint.setColor(conAlpha(Color.argb(140, 0, 0, 0)));
		c.drawRect(getposX(), getposY(), getDerecha(), getSuelo(), paint);
		// With max of 0 or less only the track is drawn, which also avoids a division by zero.
		if (max > 0) {
			paint.setColor(conAlpha(color));
			// Width 100, max 4 and valor 1 fill up to x + 25. A valor above max is capped, so the
			// bar is drawn full.
			c.drawRect(getposX(), getposY(), getposX() + getAncho() * Math.min(valor, max) / max, getSuelo(), paint);
		}
	}

	@Override
	public void update(float f) {
	}

	@Override
	public boolean updateTouchEvents(MotionEvent me) {
		return false;
	}
}
