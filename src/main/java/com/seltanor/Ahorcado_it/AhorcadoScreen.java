/*
 * Runs one hangman round. initScreen lays out the hangman image, keyboard, word, category bar and
 * buttons from the screen size minus the ad banner height, then loads the first word. Letters
 * released on the keyboard go to GestorPalabra, which calls back here. A hit redraws the word, and
 * a miss pushes the image and updates the points. A loss or a solved word opens FinalView, and
 * closing it either loads the next word or opens the category selector. Back hands control to the
 * "menu" screen.
 */
package com.seltanor.Ahorcado_it;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HProgressBar;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;

public class AhorcadoScreen extends HUiScreen implements ListenerGestorPalabra, ListenerTeclado, ListenerFinishScreen, HButtonClickListener, View.OnKeyListener{

	private TecladoView teclado;
	private HangmanImage hangmanimage;
	private GestorPalabra g;
	// Overlay para la final
	private FinalView finalview;
    // Overlay para las preferencias
    private HButton bprefs;
    private HButton breset;
    private SelectorView sel;
	// Barra superior con la fase actual
	private HButton indicador;
	private HProgressBar progreso;
	// Palabra actual
	private HSimpleText palabra;
	// Puntos en esta partida
	private HSimpleText puntolocal;
    /**
     * Kept to reach the Android context, the hosting activity and the sibling "menu" screen.
     */
    private HKView hk;

	public AhorcadoScreen(HKView hkview, String name) {
		super(hkview, name);
        this.hk = hkview;
        this.registerOnKeyListener(this);
	}

    @Override
    public void initScreen(){
        super.initScreen();
        setBackgroundBitmap(AhorcadoApplication.fnd);

        // Casts the view's context to MainActivity, so this screen only works when hosted by
        // MainActivity. The banner height is then taken off the background height.
        float alturabanner = ((MainActivity)hk.getContext()).getGdpr().getAltoBanner();
        getBackgroundBitmap().setAlto( (getBackgroundBitmap().getAlto() - alturabanner)  );

        sel = new SelectorView(hk, "selector");

        hangmanimage = new HangmanImage(hk, null);
        // The image is a square of half the screen width, with a small offset from the top left.
        hangmanimage.setAlto(getAncho() * 0.5f);
        hangmanimage.setAncho(getAncho() * 0.5f);
        hangmanimage.setposXY(getAncho()/20f, getAncho()/30f);

        // The keyboard height is half the width after integer division: a width of 1080 gives
        // (1080/8)*4 = 540.
        int newalto = (metrics_width/8) * 4;

        teclado = new TecladoView(hk, null);
        teclado.setListenerTeclado(this);
        teclado.setAncho(metrics_width - 40);
        teclado.setAlto(newalto);
        // Places the keyboard low in the space above the banner: with height 1920, keyboard 540
        // and banner 150, y = (1920-540-150)*0.95 = 1168.5.
        teclado.setposXY(20, (this.metrics_height-newalto-alturabanner)*0.95f);

        // Gestor de palabras
        g = new GestorPalabra(hangmanimage.MAXIMG, this, AhorcadoApplication.hangmanDB);

        palabra = new HSimpleText(AhorcadoApplication.tf, holder_height/22, null);
        palabra.setAlign(HSimpleText.ALIGN.CENTRADO);

        finalview = new FinalView(hk, "final");
        finalview.setAncho(0.85f * metrics_width);
        finalview.setAlto(0.83f * this.metrics_height);
        // Starts one pixel past the right edge, with its centre at 47% of the screen height.
        finalview.setposXY(this.metrics_width+1, (this.metrics_height*0.47f)-(finalview.getAlto()/2));
        finalview.setfinishListener(this);

        indicador = new HButton( null, HButton.hoverMode.Noeffect, null);
        indicador.setAncho(holder_width*0.85f);
        indicador.setAlto(holder_height/20);
        indicador.setTypeFace(AhorcadoApplication.tf);
        indicador.setTextsize(metrics_width/15);
        indicador.setLabelColor(Color.YELLOW);
        // IDs 1, 2 and 3 are the cases that onHBClick switches on.
        indicador.setID(3);
        indicador.setOnHBClickListener(this);

        int wh = metrics_width/3;

        bprefs = new HButton( null, HButton.hoverMode.Noeffect, null);
        bprefs.setBackGroundColor(Color.argb(150,100, 255, 100));
        bprefs.setOnHBClickListener(this);
        bprefs.setID(1);
        bprefs.setAlto(metrics_width/10);
        bprefs.setAncho(wh);
        bprefs.setTextsize((int)(getAncho()/17f));
        bprefs.setLabelText("Categoria");
        // Right-aligned with a margin of 0.22 of the button width; breset below is placed at 1.2
        // times this button's bottom.
        bprefs.setposXY(metrics_width-bprefs.getAncho()*1.22f, getAncho()/10);

        breset = new HButton( null, HButton.hoverMode.Noeffect, null);
        breset.setBackGroundColor(Color.argb(150,255, 100, 100));
        breset.setOnHBClickListener(this);
        breset.setID(2);
        breset.setAlto(metrics_width/10);
        breset.setAncho(wh);
        breset.setTextsize((int)(getAncho()/17f));
        breset.setLabelText("Cancellare");
        breset.setposXY(metrics_width-bprefs.getAncho()*1.22f, bprefs.getSuelo()*1.2f);

        puntolocal = new HSimpleText(AhorcadoApplication.tf, holder_height/28, null);

        progreso = new HProgressBar(hk, null);
        progreso.setProgressColor(Color.argb(200, 60, 60, 180));

        addHObject(hangmanimage);
        addHObject(palabra);
        addHObject(teclado);
        addHObject(indicador);
        addHObject(puntolocal);
        addHObject(progreso);
        addHObject(finalview);
        addHObject(bprefs);
        addHObject(breset);
        addHObject(sel);

        // Has to run last, because it positions indicador, puntolocal, progreso and palabra
        // relative to the widgets created above.
        resetClick();
    }

    @Override
    public void onHObjectStateChanged(int oldstate, int newstate){
        super.onHObjectStateChanged(oldstate, newstate);
        // On leaving state 4, the keyboard and image return to state 0 and the "vib" preference
        // (default true) is read again, so a changed setting applies on return. On entering 4,
        // both children follow.
        if(oldstate==4){
            teclado.setHObjectState(0);
            hangmanimage.setHObjectState(0);
            boolean vib = AhorcadoApplication.prefs.getBoolean("vib", true);
            teclado.setVibrationOnTouch(vib);
        }
        else if(newstate==4){
            teclado.setHObjectState(4);
            hangmanimage.setHObjectState(4);
        }
    }

    // Eventos de Teclado, Gestor Palabra, Finallistener

	@Override
	public void onPalabraEncontrada(int intentosRestantes, int posicionesRestantes) {
	}
	@Override
	public void onLetraEncontrada(int intentosRestantes, int posicionesRestantes) {
		// Shows the partial word that GestorPalabra now holds.
		palabra.text(g.getPalabraActualTemporal());
	}
	@Override
	public void onLetraNoEncontrada(int intentosRestantes, int posicionesRestantes) {
		this.hangmanimage.push();
		// The label shows getHangmanTop after the push, the same value that a win would add to the
		// score.
		puntolocal.text("Punti: +"+Integer.toString(hangmanimage.getHangmanTop()));
	}
	@Override
	public void onIntentosFinalizados() {
		// Partida perdida
		this.teclado.desactivarTeclado(true);
		// A loss is recorded and costs one point, and the panel shows the answer.
		GestorPartidas.agregaPartidaPerdida();
		GestorPartidas.sumaPuntos(-1);
		finalview.titular("Hai perso", "La risposta è:", g.getPalabraActual(),
                false, false, g.getPalabraoriginal());
        setHObjectState(3);
        finalview.setHObjectState(2);
		finalview.abrir();
        // The interstitial request is posted to the hosting activity's UI thread, not run on the
        // caller's thread.
        hk.getHapp().getAppActivity().runOnUiThread(new Runnable() {
            public void run() {
                MainActivity mi = ((MainActivity)hk.getHapp().getAppActivity());
                mi.getGdpr().muestraIntersticialSegs(60);
            }
        });
	}

	@Override
	public void onPalabraFinalizada() {
		// Partida finalizada
		this.teclado.desactivarTeclado(true);
		GestorPartidas.agregaPartidaGanada();
		// A win adds the current getHangmanTop value as points, then the word is closed in the
		// database.
		GestorPartidas.sumaPuntos(hangmanimage.getHangmanTop());
        finalview.titular("Hai Vinto", "Hai risolto:", g.getPalabraActual(), true, false,
                g.getPalabraoriginal());
        g.cierraPalabraenBD();
        setHObjectState(3);
        finalview.setHObjectState(2);
        finalview.abrir();
	}

    @Override
    public void onTemaCompletado(String tema){
        this.teclado.desactivarTeclado(true);
        // Opens the panel with empty texts; onFinishScreenClose decides from its flag whether to
        // show the selector.
        finalview.titular("Categoria completata","", "", true, true,"");
        setHObjectState(3);
        finalview.setHObjectState(2);
        finalview.abrir();
    }

	@Override
	public void onTeclaTouchDown(String tecla) {
	}


	@Override
	public void onTeclaTouchUp(String tecla) {
		// The "?" key reveals the first character of the answer: for "ROMA", 'R' is applied and
		// the R key disabled.
		if (tecla.equals("?")){
            // Salta tecla
            String p = g.getPalabraActual();
            char c = p.charAt(0);
            this.g.actualizaconLetra(c);
            teclado.desactivarTecla(String.valueOf(c));
        }
        else
        {
            // Any other key sends only its label's first character.
            this.g.actualizaconLetra(tecla.charAt(0));
        }
    }
	@Override
	public void onClickClose() {
	}
	@Override
	public void onFinishScreenOpen() {}

    @Override
    public void onFinishScreenClose(boolean temaCompletado){
        // Before the next word, so a completed category can open the panel again.
        setHObjectState(0);
        // Puts the panel back in state 4.
        finalview.setHObjectState(4);

        // A finished category opens the selector so the player can pick another; otherwise the
        // next word is loaded.
        if(temaCompletado)
            sel.setHObjectState(0);
        else
            this.resetClick();
    }
	
	// Parte común reset del juego

	protected void resetClick(){
		// Re-enables the keyboard, clears the image and key states, and resets the points label.
		this.teclado.desactivarTeclado(false);
		hangmanimage.popall();
		teclado.resetEstado();
		puntolocal.text("Punti: +"+Integer.toString(hangmanimage.getHangmanTop()));

		// Carga la siguiente palabra
        boolean ok = g.loadPalabra(AhorcadoApplication.prefs.getString("prefs_tema_bd", "ACTORESHOLLYWOOD"));
		if(ok){
			String p = g.getPalabraActualTemporal();
			if (p != null)
				palabra.text(p);
		}

		// Recupera el tema de las preferencias
		indicador.setLabelText(AhorcadoApplication.prefs.getString("prefs_tema_tit", "Attori e Attrici"));
		// Centres the category title just below the hangman image.
		indicador.setposXY((metrics_width/2)-(indicador.getAncho()/2), hangmanimage.getposY()+hangmanimage.getAlto());
        puntolocal.setposXY((metrics_width-puntolocal.getAncho()*1.5f), (breset.getSuelo())*1.1f);
		// The progress bar is as wide as the title and a quarter of its height, and overlaps its
		// lower fifth.
		progreso.setAncho(indicador.getAncho());
		progreso.setAlto(indicador.getAlto()*0.25f);
		progreso.setposXY(indicador.getposX(), indicador.getposY()+indicador.getAlto()*0.8f);
		// With 40 entries in the category and 12 solved, the bar shows 12 of 40.
		progreso.setMaxValue(AhorcadoApplication.hangmanDB.getNumeroElementosFromTema(g.getCategoriaActual()));
		progreso.setprogressValue(AhorcadoApplication.hangmanDB.getNumeroElementosResueltosFromTema(g.getCategoriaActual()));

		// Centring uses the word's width after its new text was set, three bar heights below the
		// bar.
		palabra.setposXY((metrics_width/2)-(palabra.getAncho()/2), progreso.getposY()+progreso.getAlto()*3f);
	}

    @Override
    public boolean onHBClick(HButton view, MotionEvent event){
        // Only the release is acted on. IDs 1 and 3 open the selector, while 2 loads a new word
        // without recording a win or a loss.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            switch(view.getID()){
                case 1:
                    // tema
                    sel.setHObjectState(0);
                    break;
                case 2:
                    this.resetClick();
                    break;
                case 3:
                    sel.setHObjectState(0);
                    break;
            }
        }
        // Every touch on these buttons is reported as handled.
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On releasing Back, the "menu" screen goes to state 0 and this screen to 4. Every key
        // event is reported as handled.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                hk.getChildByName("menu").setHObjectState(0);
                this.setHObjectState(4);
            }
        }
        return true;
    }
}
