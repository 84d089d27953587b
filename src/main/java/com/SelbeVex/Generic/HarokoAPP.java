package com.SelbeVex.Generic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.SelbeVex.GraphUtil.HKView;

/**
 * Aplicación del motor: crea la vista {@link HKView} para su Activity y mueve el bucle de
 * fotogramas, un hilo que actualiza y dibuja sobre la superficie mientras la hay.
 */
public abstract class HarokoAPP {

	private final Activity actividad;
	private final HKView vista;
	private Thread hilo;
	private volatile boolean corriendo;

	public HarokoAPP(Context context) {
		// The context must be an Activity; any other Context fails here with a ClassCastException.
		actividad = (Activity) context;
		vista = new HKView(context, this);
	}

	/** Crea las pantallas; la vista lo llama una vez, cuando ya tiene tamaño. */
	public abstract void init();

	public void start() {
		// Calling start() again while running does nothing, so it never starts a second frame
		// thread.
		if (corriendo) {
			return;
		}
		corriendo = true;
		hilo = new Thread(this::bucle, "HarokoAPP");
		hilo.start();
	}

	public void stop() {
		corriendo = false;
		if (hilo != null) {
			// The interrupt wakes the sleep, and join makes stop() return only after the last
			// frame has finished.
			hilo.interrupt();
			try {
				hilo.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			hilo = null;
		}
	}

	private void bucle() {
		SurfaceHolder holder = vista.getHolder();
		long antes = System.nanoTime();
		while (corriendo) {
			long ahora = System.nanoTime();
			// This is the same monitor that HKView's synchronized methods use, so a frame never
			// overlaps touch or key handling.
			synchronized (vista) {
				if (holder.getSurface() != null && holder.getSurface().isValid()) {
					// Nanoseconds become seconds here: 16,000,000 ns gives 0.016.
					vista.update((ahora - antes) / 1e9f);
					Canvas c = holder.lockCanvas();
					if (c != null) {
						vista.render(c);
						holder.unlockCanvasAndPost(c);
					}
				}
			}
			// Time spent with no valid surface is dropped rather than added to the next update.
			antes = ahora;
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public HKView getMainView() {
		return vista;
	}

	public Activity getAppActivity() {
		return actividad;
	}
}
