package com.SelbeVex.GraphUtil;

import android.graphics.Canvas;

/**
 * Los dos pasos de un fotograma: primero se actualiza, luego se dibuja sobre un Canvas.
 */
public interface HIUR {

	/**
	 * segundos is the time since the previous frame.
	 */
	void update(float segundos);

	void render(Canvas canvas);
}
