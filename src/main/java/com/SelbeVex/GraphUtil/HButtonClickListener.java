package com.SelbeVex.GraphUtil;

import android.view.MotionEvent;

/**
 * Recibe el ACTION_DOWN y el ACTION_UP de un {@link HButton}; devuelve true si los consume.
 */
public interface HButtonClickListener {

	/**
	 * Called only with the button in state 0, enabled and touched inside its box.
	 */
	boolean onHBClick(HButton button, MotionEvent event);
}
