package com.SelbeVex.GraphUtil;

import android.view.MotionEvent;

import java.util.Iterator;

/**
 * Pantalla cuyo contenido se arrastra arriba y abajo dentro de su alto; se dibuja recortada a su
 * caja. Sus hijos siguen recibiendo el ACTION_DOWN y el ACTION_UP.
 */
public class HScroller extends HUiScreen {

	public enum ScrollType { VERTICAL }

	/**
	 * Updated by every event, so a DOWN sets the start of a drag.
	 */
	private float ultimaY;

	public HScroller(HKView hkview, ScrollType tipo, String name) {
		super(hkview, name);
	}

	/**
	 * Ve cada toque antes que sus hijos: un ACTION_MOVE desplaza el contenido y se consume.
	 */
	@Override
	public boolean updateTouchEvents(MotionEvent me) {
		float y = me.getY();
		// Positive when the finger moves up, which moves the content up.
		float dy = ultimaY - y;
		ultimaY = y;
		if (me.getActionMasked() != MotionEvent.ACTION_MOVE) {
			// DOWN and UP fall through to the children.
			return false;
		}
		float fondo = getSuelo();
		for (Iterator<HKObject> it = getHObjects(); it.hasNext(); ) {
			// Adding scrollY back gives the content's bottom as if unscrolled.
			fondo = Math.max(fondo, it.next().getSuelo() + scrollY);
		}
		// Clamped to 0 to (content bottom − own bottom): 250 of content in a 100-high box scrolls
		// at most 150. Content shorter than the box does not scroll.
		float nuevo = Math.max(0, Math.min(scrollY + dy, fondo - getSuelo()));
		for (Iterator<HKObject> it = getHObjects(); it.hasNext(); ) {
			HKObject o = it.next();
			o.setposY(o.getposY() - (nuevo - scrollY));
		}
		scrollY = nuevo;
		return true;
	}
}
