/*
 * Draws one Bitmap stretched into the object's box at the object's alpha. The box starts at the
 * bitmap's pixel size and can be resized later, as HButton does before every draw. It never
 * updates and never consumes a touch.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Imagen dibujada escalada a su tamaño (al principio el del Bitmap) y con su alpha.
 */
public class HBitmap extends HKAbstractObject {

	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF destino = new RectF();

	public HBitmap(Resources res, int id, BitmapFactory.Options opciones, String name) {
		this(BitmapFactory.decodeResource(res, id, opciones), name);
	}

	public HBitmap(Bitmap bitmap, String name) {
		super(name);
		this.bitmap = bitmap;
		// A null bitmap, as when decoding fails, leaves the size at 0 and makes draw do nothing.
		if (bitmap != null) {
			setAncho(bitmap.getWidth());
			setAlto(bitmap.getHeight());
		}
	}

	@Override
	public void draw(Canvas c) {
		if (bitmap == null) {
			return;
		}
		paint.setAlpha(getAlpha());
		destino.set(getposX(), getposY(), getDerecha(), getSuelo());
		// A null source rect scales the whole bitmap into destino.
		c.drawBitmap(bitmap, null, destino, paint);
	}

	@Override
	public void update(float f) {
	}

	@Override
	public boolean updateTouchEvents(MotionEvent me) {
		return false;
	}
}
