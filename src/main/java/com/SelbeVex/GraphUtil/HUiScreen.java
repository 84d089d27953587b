package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Esta clase es especial al igual que {@link HKView}. Define una pantalla que puede ser usada para contener todos los elementos
 * en formato árbol para definir las escenas del videojuego. Esta clase es totalmente funcional por lo que una vez
 * instanciada y añadida a la superclase contenedora {@link HKView} se actualizará y dibujará sola.
 * Ten cuidado con las instancias anormales de esta clase ya que no soportamos salvo excepción no documentada
 * la herencia múltiple de esta clase es decir, cada objeto debe tener solo un padre ({@link  HKView} es una excepción). 
 *
 */
public class HUiScreen extends HKAbstractObject implements Iterable<HUiScreen>  {
	
	/**
	 * Política de distribución automática del estado. Define el estado de todos los hijos (Incluyendo descendencia) del HUiScreen.
	 */
	public static final int STATEPOLICY_TRAVERSAL = 0;
	/**
	 * Política de distribución automática del estado. No afecta a hijos ({@link HKAbstractObject} solo afecta a su padre inmediato  (Incluyendo descendencia).
	 */
	public static final int STATEPOLICY_NOTRAVERSAL = 1;
	
	/**
	 * Política de distribución automática del estado. No se distribuye el estado a los hijos siendo totalmente 
	 * independiente el funcionamiento de cada objeto hoja
	 */
	public static final int STATEPOLICY_NONE = 3;
	
	
	public final int metrics_width;
	public final int metrics_height;
	public final float escalado;
	public final int holder_width;
	public final int holder_height;
	public final Resources res;
	
	private final HKView hkv;
	
	private boolean init;
	private boolean thisinit;
	private List<HKObject> objs;
	private HBitmap background;
	private int color;
	private View.OnKeyListener keyListener;
	private HSimpleText tag;
	
	private List<HUiScreen> childScreens;
	
	private int statepolicy;
	
	
	private float rotPivotX;
	private float rotPivotY;
	private float gradosRotacion;

	/**
	 * Instancia una nueva ventana de dibujado donde colocar los elementos o la escena el juego. La posición en X e Y por defecto es 0 en ambaos ejes
	 * El tamaño (Ancho y Alto) será de la pantalla  (Ancho y Alto)
	 * @param hkview la vista contenedora, que debe estar ya inicializada
	 * @param name el nombre de la pantalla
	 */
	public HUiScreen(HKView hkview, String name) {
		super(name);
		hkv = hkview;
		// Checked before anything reads the view's holder size or metrics, which are not
		// meaningful until the view is initialized.
		if (hkv.isinitialized() == false) {
			throw new IllegalStateException("Solo puedes instanciar HUIScreens dentro del método init() de HarokoAPP o después ");
		}
		super.setposXY(0, 0);
		super.setAncho(hkview.getHolderWidth());
		super.setAlto(hkview.getHolderHeight());
		res = hkview.context.getResources();
		tag = new HSimpleText(null, 60, null);
		metrics_height = hkview.metrics_height;
		metrics_width = hkview.metrics_width;
		objs = new ArrayList<HKObject>();
		background = null;
		childScreens = new ArrayList<HUiScreen>();
		escalado = hkview.escalado;
		holder_width = hkv.getHolderWidth();
		holder_height = hkv.getHolderHeight();
		init = false;
		thisinit = false;
		statepolicy = STATEPOLICY_NOTRAVERSAL;
	}
	
	/**
	 *  Este método se debe usar parea incializar todos los objetos y variables de la subclase de HUIScreen.
	 */
	public void initScreen() {
		// Idempotent guard: repeated calls after the first do nothing, so subclasses overriding it
		// should keep this one-shot behaviour.
		if (init == false) {
			init = true;
		} else return;
	}
	
	/**
	 * Este método se usa para incializar las variables y el compotamiento del HUIScreen como tal. Es una inicialización interna que no deberías usar en tus implementaciones.
	 */
	protected final void thisinit() {
		// Runs at most once per screen, so the name tag is added to objs only one time.
		if (thisinit) {
			return;
		}
		thisinit = true;
		tag.text(Name);
		tag.setTextSize(30);
		tag.setColor(Color.YELLOW);
		tag.setposXY(0, 0);
		// The tag goes through addHObject, so it becomes a normal child that moves, fades and is
		// counted like any other object.
		this.addHObject(tag);
	}
	
	/**
	 * Establece la política de distribución automática del estado. El estado afecta a todos los hijos directos e indirectos  
	 * (Incluyendo descendencia) del objeto sino, al inmediato anterior en la cadena del árbol. Afecta funcionalmente a estos estados 
	 * {@link HKAbstractObject#ACTIVE} y {@link HKAbstractObject#INACTIVE}
	 * Existen 3 modalidades:
	 * 
	 * {@link HUiScreen#STATEPOLICY_TRAVERSAL}: El objeto aplicará el estado en termino de descendencia
	 * 
	 * {@link HUiScreen#STATEPOLICY_NOTRAVERSAL}: el objeto aplicará el estado a su padre directo (si existe)
	 * 
	 * {@link HUiScreen#STATEPOLICY_NONE}: el objeto no aplicará su estado a ningún otro objeto (ni a su padre inmediato ni a sus descendientes).
	 * 
	 * Por defecto se considera a STATEPOLICY_NOTRAVERSAL = 1 
	 * @param state La política de uso actual.
	 * @see HKAbstractObject#setHObjectState(int)
	 * @see HKAbstractObject#setposXY(float, float)
	 */
	public void setStatePolicy(int state) {
		statepolicy = state;
	}
	
	/**
	 * Obtiene el estado de política de uso actual de la clase.
	 * @return Devuelve el estado de la política de uso
	 * @see HKAbstractObject#setHObjectState(int)
	 * @see HKAbstractObject#setposXY(float, float)
	 * @see HUiScreen#setStatePolicy(int)
	 */
	public int getStatePolicy() {
		return statepolicy;
	}
	
	
	public void setBackgroundAlpha(int alpha) {
		if (getBackgroundBitmap() != null) {
			getBackgroundBitmap().setAlpha(alpha);
		}
		// Keeps the RGB of the current color and replaces only its alpha, e.g. 0xFF336699 with
		// alpha 128 becomes 0x80336699.
		int color = getBackGroundColor();
		this.setBackgroundColor(Color.argb(alpha,  Color.red(color), Color.green(color), Color.blue(color)));
	}
	
	/**
	 * Cambia el alpha correspondiente a este HUIScreen. Al mismo tiempo cambiará el canal Alpha de todos los objetos contenidos en él.
	 */
	public void setAlpha(int alpha) {
		this.setBackgroundAlpha(alpha);
		// Only direct children are touched here; a child HUiScreen passes the alpha on through its
		// own setAlpha override.
		for (HKObject hkobj: objs) {
			hkobj.setAlpha(alpha);
		}
	}
	
	/**
	 * Cambia el valor realtivo de la rotacion de todos los hijos dentro del ARBOL. No los gradosRotacion de forma individual simplemente cambia su ángulo de rotación un gradosRotacion relativo a su ángulo actual
	 * EN OBRAS.
	 * @param degrees La cantidad de gradosRotacion que queremos rotar relativos al ángulo actual.
	 * @param pivotx La posición del eje tridimensional X que queremos que sea el "eje de rotacion"
	 * @param pivoty  La posición del eje tridimensional Y que queremos que sea el "eje de rotación"
	 */
	public void rotate(float degrees, float pivotx, float pivoty) {
		Log.w("HUIScreen","Rotación no implementada");
		// Angle and pivot are only stored; nothing in this class reads them when drawing.
		gradosRotacion+=degrees;
		rotPivotX = pivotx;
		rotPivotY = pivoty;
	}
	
	/**
	 * Obtiene el valor alpha aplicado a todos los objetos del HUIScreen
	 * Ya obtengamos el valor alpha del Background o el color de erase depende de que catidad de Bitmap se encuentra dibujado.
	 * @return un entero con el valor definido.
	 */
	public int getAlpha() {
		// The bitmap alpha wins when a background bitmap exists, so the color alpha can differ
		// from what this returns.
		if (getBackgroundBitmap() != null) {
			return getBackgroundBitmap().getAlpha();
		} else return Color.alpha(this.getBackGroundColor());
	}
	
		
	/**
	 * Registra un evento de KeyEvent
	 * @param view el Listener de interacción sobre los botones físicos.
	 */
	public void registerOnKeyListener(View.OnKeyListener view) {
		keyListener = view;
	}
	
	/**
	 * @return true o false en base al estado del HUIScreen respecto de si ya escuchamos eventos de interacción o no.
	 */
	public boolean hasKeyListener() {
		// Both conditions are needed: the screen itself must implement OnKeyListener and a
		// listener must have been registered.
		if (this instanceof View.OnKeyListener == false || keyListener == null) {
			return false;
		} else return true;
	}
	
	/**
	 * 
	 * @return EL Listener al objeto Activity.
	 */
	public View.OnKeyListener getKeyListener() {
		return keyListener;
	}
	
	/**
	 * Esto define si el HUIScreen está corriendo la función initScreen()
	 * @return true o false en función del estado anterior.
	 */
	public final boolean isInitialized() {
		return init;
	}
	
	/**
	 * Este método es usado por el HUIScreen como tal por lo que si lo usas dentro de tu implementación puede dar errores en el rendereado
	 * @return true o false en función del estado anterior.
	 */
	private boolean isThisInitialized() {
		return this.thisinit;
	}
	
		
	/**
	 * Mueve la ventana y todos sus hijos directos e indirectos en el eje de las X
	 * @param posX la posición en el eje X donde queremos ubicarlo relativo a su anterior posición
	 */
	public void setposX(float posX) {
		// Old position and old scroll are read before super.setposX changes them, because each
		// child is shifted by the difference.
		float difx = this.getposX();
		float anteriorscrollx = getScrollX();
		super.setposX(posX);
		if (background != null) {
			background.setposX(posX);
		}
		for (HKObject o: objs) {
			// Each child keeps its offset from the screen, e.g. screen 10 moved to 50 with scroll
			// 0 shifts a child at 30 to 70.
			o.setposX(o.getposX()-difx+posX+anteriorscrollx);
		}
	}
	
	/**
	 * Mueve la ventana y todos sus hijos directos e indirectos en el eje de las Y
	 * @param posY la posición en el eje Y donde queremos ubicarlo relativo a su anterior posición
	 */
	public void setposY(float posY) {
		float dify = this.getposY();
		float anteriorscrolly = getScrollY();
		super.setposY(posY);
		if (background != null) {
			background.setposY(posY);
		}
		for (HKObject o: objs) {
			o.setposY(o.getposY()-dify+posY+anteriorscrolly);
		}
	}
	
	/**
	 * Mueve la ventana y todos sus hijos directos e indirectos en el eje de las X y de las Y de manera relativa a su posición inicial
	 * @param posX la posición en el eje X donde queremos ubicarlo relativo a su anterior posición
	 * @param posY la posición en el eje Y donde queremos ubicarlo relativo a su anterior posición
	 */
	public void setposXY (float posX, float posY) {
		// Same ordering rule as setposX and setposY: capture the old values before the base
		// position is updated.
		float difx = this.getposX();
		float dify = this.getposY();
		float anteriorscrollx = getScrollX();
		float anteriorscrolly = getScrollY();
		super.setposXY(posX, posY);
		if (background != null) {
			// Unlike setposX, the background here is offset by the horizontal scroll but not by
			// the vertical one.
			background.setposXY(posX+anteriorscrollx,posY);
		}
		for (HKObject o: objs) {
			o.setposXY(o.getposX()-difx+posX+anteriorscrollx,o.getposY()-dify+posY+anteriorscrolly);
		}
	}
	
	/**
	 * Obteien el Bitmap que está actualmente como imagen de fondo del HUIScreen
	 * @return el Bitmap que está actualmente como imagen de fondo.
	 */
	public HBitmap getBackgroundBitmap() {
		return this.background;
	}
	
	/**
	 * Obtiene el color actualmente establecido del HUIScreen
	 * @return el entero que representa al color RGB actual que es usado por el método {@link Canvas#drawColor(int)}
	 */
	public int getBackGroundColor() {
		return color;
	}
	
	/**
	 * Establece el color actual del HUIScreen
	 * @param theColor el entero que representa al color RGB actual que es usado por el método {@link Canvas#drawColor(int)}
	 */
	public void setBackgroundColor(int theColor) {
	 color = theColor;
	}
	
	
	
	/**
	 * Establece el Bitmap seleccionado como imagen de fondo del HUIScreen 
	 * @param bitmap el objeto HBitMap que se seleccionará como imagen de fondo
	 */
	public void setBackgroundBitmap(HBitmap bitmap) {
		// The bitmap is resized and placed to fill the screen, so any size it had before is
		// overwritten.
		bitmap.setposXY(getposX(), getposY());
		bitmap.setAlto(this.getAlto());
		bitmap.setAncho(this.getAncho());
		// Inherits the alpha of the previous bitmap if one existed; otherwise it keeps its own, as the
		// background color of a new screen is transparent.
		if (background != null) {
			bitmap.setAlpha(this.getAlpha());
		}
		background = bitmap;
	}
	
	/**
	 * Añade un objeto al HUIScreen y sus objetos hijos.
	 * @param hkobj el Objeto HKObject deseado para añadir. Podemos añadir objetos HUIScreen para formar una escena ARBOL.
	 */
	public synchronized final void addHObject (HKObject hkobj) {
		// Adding a screen to itself is ignored, which prevents a direct self-cycle in the tree.
		if (hkobj.equals(this)) {
			return;
		}
				
		if (this.isInitialized() == false) {
			this.initScreen();
		}
		// Child screens are initialized on add so they are ready before their parent updates or
		// draws them.
		if (hkobj instanceof HUiScreen && ((HUiScreen) hkobj).isInitialized() == false) {
			((HUiScreen) hkobj).initScreen();
		}
		// Duplicates are ignored, so each object appears at most once in this list and is attached
		// only once.
		if (objs.contains(hkobj) == false) {
			hkobj.attachHUIScreenSize(this);
			objs.add(hkobj);
		}
	}
	
	@Override
	public void setHObjectState(int i) {
		// Plain objects receive the new state unless the policy is STATEPOLICY_NONE; child screens
		// receive it only under STATEPOLICY_TRAVERSAL.
		for (HKObject h: objs) {
			if (h instanceof HUiScreen) {
				if (statepolicy == STATEPOLICY_TRAVERSAL) {
					if (h.getHObjectState() != i) {
						h.setHObjectState(i);
					}
				}
			} else if (statepolicy != STATEPOLICY_NONE) {
				if (h.getHObjectState() != i) {
					h.setHObjectState(i);
				}
			}
		}
		// The comparison avoids re-setting an unchanged state, which also stops repeated
		// propagation between linked objects.
		if (this.getHObjectState() != i) {
			super.setHObjectState(i);
		}
	}
	
	/**
	 * Marca como borrable un objeto de este HUIScreen. Solo se marca si es el propio HUIScreen o si ha sido añadido previamente a él.
	 * @param hkobj el Objeto HKObject que se desea quitar.
	 */
	public void removeHObject(HKObject hkobj) {
		if (hkobj == null ) {
			throw new IllegalStateException("El objeto a borrar es null");
		}
		// Only marks the object; it stays in objs until remove() takes it out of the list.
		if (hkobj.equals(this) || objs.contains(hkobj)) {
			hkobj.SetDeleteable(true);
		}
	}
	
	/**
	 * Busca si el objeto con el nombre deseado se encuentra presente en algun nivel de un árbol de escena contado desde la nuestra.
	 * @param name el nombre que estamos buscando.
	 * @return El objeto HKObject con una coincidencia con el nombre deseado. Devuelve null si no lo encuentra.
	 * @see HUiScreen#getHOBjectbyIndex(int)
	 * @see HUiScreen#getHObjects()
	 */
	public HKObject getChildByName (String name) {
		// Depth-first search: this screen first, then each child, descending into child screens
		// before later siblings.
		if (Name.equals(name) && isDeleteable() == false) {
			return this;
		}
		for (int i = 0; i<objs.size() ; i++) {
			HKObject e = objs.get(i);
			// A child screen is searched only through its own subtree, and a marked-for-deletion
			// child screen is skipped together with its descendants.
			if (e instanceof HUiScreen && e.isDeleteable() == false) {
				HKObject o = ((HUiScreen) e).getChildByName(name);
				if (o != null) {
					return o;
				}
				continue;
			}
			// Assumes every non-screen child is an HKAbstractObject; anything else would throw
			// ClassCastException here.
			if (((HKAbstractObject) e).Name.equals(name) && e.isDeleteable() == false) {
				return e;
			}
		
		}
		return null;
	}
	
	/**
	 * Extrae un objeto de la lista de hijos directos del HUIScreen mediante un indice
	 * @param index el indice del objeto que desamos.
	 * @return el objeto {@link HKObject} hijo directo del HUIScreen donde se hace la consulta.
	 * @see HUiScreen#getHObjectCount()
	 */
	public HKObject getHOBjectbyIndex(int index) {
		return objs.get(index);
	}
	
	/**
	 * La cantidad de objetos que se han añadido como directos al HUIScreen
	 * @return la cantidad de objetos {@link HKObject} como hijos directos.
	 * @see HUiScreen#getHOBjectbyIndex(int)
	 */
	public int getHObjectCount() {
		return objs.size();
	}

	@Override
	public synchronized void draw(Canvas c) {
		
	}
	

	@Override
	public synchronized void update(float f) {
		
	}
	
	@Override
	public boolean updateTouchEvents(MotionEvent me) {
		return false;
	}
	
	public String toString () {
		return this.Name;
	}
	
	
	protected void remove(HKObject hkobj) {
		if (objs.contains(hkobj)) {
			objs.remove(hkobj);
		}
	}
	
	@Override
	public Iterator<HUiScreen> iterator() {
		// childScreens is reused and rebuilt on every call, so an earlier iterator becomes invalid
		// once iterator() is called again.
		childScreens.clear();
		for (HKObject hkobj : objs) {
			if (hkobj instanceof HUiScreen) {
				childScreens.add((HUiScreen) hkobj);
			}
		}
		return childScreens.iterator();
	}
	
	/**
	 * Obtiene un Iterador para iterar de forma manual entre los HObjects hijos.
	 * @return un iterador con los elementos de tus objetos HKObject hijos.
	 */
	public Iterator<HKObject> getHObjects() {
		return objs.iterator();
	}
	
	

}
