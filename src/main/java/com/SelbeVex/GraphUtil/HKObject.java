package com.SelbeVex.GraphUtil;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Lo que un {@link HUiScreen} contiene: cada objeto se dibuja, se actualiza y recibe toques
 * según su estado. Las coordenadas son las de la pantalla.
 */
public interface HKObject {

	void draw(Canvas c);

	/**
	 * f is the frame time in seconds.
	 */
	void update(float f);

	/**
	 * true stops the touch here; false passes it to what lies below.
	 */
	boolean updateTouchEvents(MotionEvent me);

	float getposX();

	float getposY();

	void setposX(float posX);

	void setposY(float posY);

	void setposXY(float posX, float posY);

	void setAncho(float ancho);

	void setAlto(float alto);

	float getSuelo();

	void setAlpha(int alpha);

	int getHObjectState();

	/**
	 * States are 0, 2, 3 and 4, as described in HKAbstractObject.
	 */
	void setHObjectState(int estado);

	boolean isDeleteable();

	void SetDeleteable(boolean borrable);

	void attachHUIScreenSize(HUiScreen screen);
}
