package com.SelbeVex.GraphUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.SelbeVex.Generic.HarokoAPP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Vista del motor: guarda los HUiScreen raíz y recorre sus árboles para actualizar, dibujar y
 * repartir toques y teclas. Cada pantalla dibuja su fondo, su draw(), sus objetos y luego sus
 * pantallas hijas; cada una se recorre según su propio estado, sea cual sea el de su padre. Toques, teclas y fotogramas nunca corren a la vez.
 */
public class HKView extends HVAbstractSurfaceView {

	private final HarokoAPP happ;
	private final List<HUiScreen> pantallas = new ArrayList<HUiScreen>();
	private boolean inicializado;

	public HKView(Context context, HarokoAPP happ) {
		super(context, null);
		this.happ = happ;
	}

	public HarokoAPP getHapp() {
		return happ;
	}

	public boolean isinitialized() {
		return inicializado;
	}

	/**
	 * El primer tamaño inicializa la vista y llama una vez a init() de la aplicación.
	 */
	@Override
	protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setHolderWidth(w);
		setHolderHeight(h);
		// A later size change, such as a rotation, only updates the holder size; init() runs once.
		if (!inicializado) {
			inicializado = true;
			happ.init();
		}
	}

	public synchronized void addScreen(HUiScreen screen) {
		// Only a screen not yet initialized gets initScreen().
		if (!screen.isInitialized()) {
			screen.initScreen();
		}
		pantallas.add(screen);
	}

	public synchronized HKObject getChildByName(String name) {
		for (HUiScreen s : pantallas) {
			HKObject o = s.getChildByName(name);
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	@Override
	public synchronized void update(float segundos) {
		for (HUiScreen s : pantallas) {
			actualiza(s, segundos);
		}
	}

	private void actualiza(HUiScreen s, float segundos) {
		if (actualizable(s)) {
			s.update(segundos);
		}
		// hijos() returns a new list, so removing children inside this loop is safe for the
		// iteration.
		for (HKObject o : hijos(s)) {
			if (o.isDeleteable()) {
				s.remove(o);
			} else if (o instanceof HUiScreen) {
				// Child screens are visited in any state; their own state decides only their own
				// update.
				actualiza((HUiScreen) o, segundos);
			} else if (actualizable(o)) {
				o.update(segundos);
			}
		}
	}

	private static boolean actualizable(HKObject o) {
		return o.getHObjectState() == 0 || o.getHObjectState() == 2;
	}

	/**
	 * Los hijos en el orden de dibujo: primero los objetos y después las pantallas hijas, cada grupo
	 * en el orden en que se añadió.
	 */
	private static List<HKObject> hijos(HUiScreen s) {
		List<HKObject> lista = new ArrayList<HKObject>();
		for (Iterator<HKObject> it = s.getHObjects(); it.hasNext(); ) {
			HKObject o = it.next();
			if (!(o instanceof HUiScreen)) {
				lista.add(o);
			}
		}
		// Iterating a screen yields its child screens.
		for (HUiScreen h : s) {
			lista.add(h);
		}
		return lista;
	}

	@Override
	public synchronized void render(Canvas canvas) {
		for (HUiScreen s : pantallas) {
			dibuja(s, canvas);
		}
	}

	private void dibuja(HUiScreen s, Canvas c) {
		c.save();
		// The clip cuts anything drawn outside the screen's box, including its children.
		c.clipRect(s.getposX(), s.getposY(), s.getDerecha(), s.getSuelo());
		// A hidden screen skips its own background and draw(), but its children are still drawn
		// according to their own states.
		if (s.getHObjectState() != 4) {
			c.drawColor(s.getBackGroundColor());
			if (s.getBackgroundBitmap() != null) {
				s.getBackgroundBitmap().draw(c);
			}
			s.draw(c);
		}
		for (HKObject o : hijos(s)) {
			if (o instanceof HUiScreen) {
				dibuja((HUiScreen) o, c);
			} else if (o.getHObjectState() != 4) {
				o.draw(c);
			}
		}
		c.restore();
	}

	/**
	 * El toque va primero a lo que está encima (lo último dibujado) y se detiene en el primero que lo
	 * consume.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent me) {
		// The last root added is drawn on top, so it is asked first.
		for (int i = pantallas.size() - 1; i >= 0; i--) {
			if (toque(pantallas.get(i), me)) {
				break;
			}
		}
		// Always true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	private boolean toque(HUiScreen s, MotionEvent me) {
		// A screen's own handler needs state 0 and a touch inside it. Its children are asked
		// either way and check their own boxes.
		boolean activa = s.getHObjectState() == 0 && s.dentro(me.getX(), me.getY());
		if (activa && s.updateTouchEvents(me)) {
			return true;
		}
		List<HKObject> hijos = hijos(s);
		// Reverse drawing order puts what is on top first.
		for (int i = hijos.size() - 1; i >= 0; i--) {
			HKObject o = hijos.get(i);
			if (o instanceof HUiScreen ? toque((HUiScreen) o, me)
					: o.getHObjectState() == 0 && o.updateTouchEvents(me)) {
				return true;
			}
		}
		// Una pantalla con fondo tapa lo que hay debajo.
		return activa && (s.getBackgroundBitmap() != null || Color.alpha(s.getBackGroundColor()) != 0);
	}

	/**
	 * La tecla va a las pantallas en estado 0 con escucha, las hijas antes que su padre y la última
	 * añadida primero, hasta que una devuelve true.
	 */
	@Override
	public synchronized boolean dispatchKeyEvent(KeyEvent event) {
		for (int i = pantallas.size() - 1; i >= 0; i--) {
			if (tecla(pantallas.get(i), event)) {
				return true;
			}
		}
		return false;
	}

	private boolean tecla(HUiScreen s, KeyEvent event) {
		List<HKObject> hijos = hijos(s);
		for (int i = hijos.size() - 1; i >= 0; i--) {
			if (hijos.get(i) instanceof HUiScreen && tecla((HUiScreen) hijos.get(i), event)) {
				return true;
			}
		}
		// false when nothing takes the key, so the Activity falls back to its default handling.
		return s.getHObjectState() == 0 && s.hasKeyListener()
				&& s.getKeyListener().onKey(this, event.getKeyCode(), event);
	}
}
