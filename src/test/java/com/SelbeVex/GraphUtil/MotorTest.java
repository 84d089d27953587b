/*
 * Robolectric tests that run the real view, screens, buttons, scroller and drawables in a bare
 * activity, with native graphics so pixels can be read back from a 320×470 bitmap. Each test
 * builds a small tree and drives it with frame and with touches and keys sent through the view. It
 * then checks the calls logged in eventos or the colours in bmp.
 */
package com.SelbeVex.GraphUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.Generic.HarokoAPP;
import com.SelbeVex.world.Panel.Cuadro;
import com.SelbeVex.world.Panel.TipoFicha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine rules that the game rests on, through the real engine classes in a bare activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotorTest {

    private HKView vista;
    private final Bitmap bmp = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
    private final List<String> eventos = new ArrayList<>();

    @Before
    public void arranca() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // HarokoAPP is abstract, so it is subclassed here with an empty init. Each test adds its
        // own screens, and the frame thread is never started.
        vista = new HarokoAPP(act) {
            @Override
            public void init() {
            }
        }.getMainView();
        // Laying out at 320×470 calls onSizeChanged, which records the holder size and runs init
        // once.
        vista.layout(0, 0, 320, 470);
    }

    /** Records what the engine asks of it. */
    private class Sonda extends HKAbstractObject {
        final boolean toma;

        Sonda(String name, boolean toma) {
            super(name);
            this.toma = toma;
            setAncho(100);
            setAlto(100);
        }

        public void draw(Canvas c) {
            eventos.add("draw " + Name);
        }

        public void update(float f) {
            eventos.add("update " + Name);
        }

        public boolean updateTouchEvents(MotionEvent me) {
            eventos.add("touch " + Name);
            return toma;
        }
    }

    /** A screen with a key listener that answers as it is told. */
    private class Oyente extends HUiScreen implements View.OnKeyListener {
        final boolean respuesta;

        Oyente(String name, boolean respuesta) {
            super(vista, name);
            this.respuesta = respuesta;
            // The screen is registered as its own key listener and put in state 0, the two
            // conditions HKView checks before asking a screen for a key. The state change is
            // logged too.
            registerOnKeyListener(this);
            setHObjectState(0);
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            eventos.add(Name);
            return respuesta;
        }

        @Override
        protected void onHObjectStateChanged(int anterior, int nuevo) {
            eventos.add(Name + " " + anterior + ">" + nuevo);
        }
    }

    private void frame() {
        // Clearing to 0 makes every pixel a later assert reads come from this frame alone.
        bmp.eraseColor(0);
        vista.update(1 / 60f);
        vista.render(new Canvas(bmp));
    }

    private void toque(int accion, float x, float y) {
        vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
    }

    private void arrastra(float desde, float hasta) {
        // The DOWN sets the scroller's last Y, so the MOVE scrolls by desde − hasta. A positive
        // amount moves the content up.
        toque(MotionEvent.ACTION_DOWN, 10, desde);
        toque(MotionEvent.ACTION_MOVE, 10, hasta);
    }

    private HButton boton(float x, float y, float lado, String texto, boolean respuesta) {
        HButton b = new HButton(null, HButton.hoverMode.Bigger, null);
        b.setposXY(x, y);
        b.setAncho(lado);
        b.setAlto(lado);
        b.setLabelText(texto);
        b.setHObjectState(0);
        // Logs the label and the action, 0 for DOWN and 1 for UP. add returns true, so the
        // listener answers respuesta.
        b.setOnHBClickListener((boton, e) -> eventos.add(texto + " " + e.getAction()) && respuesta);
        return b;
    }

    @Test
    public void elEstadoDecideDibujoActualizacionYEntrada() {
        HUiScreen raiz = new HUiScreen(vista, "raiz");
        HUiScreen hija = new HUiScreen(vista, "hija");
        Sonda s = new Sonda("s", true);
        assertEquals(4, s.getHObjectState());
        hija.addHObject(s);
        raiz.addHObject(hija);
        vista.addScreen(raiz);
        // raiz keeps its initial state 4, but HKView still walks its children, so hija and s are
        // handled by their own states.
        hija.setHObjectState(0);

        int[] estados = {0, 2, 3, 4};
        // What each state allows, in the order a frame and then a DOWN reach the probe: 0 allows
        // everything, 2 update and draw, 3 draw only and 4 nothing.
        String[] esperado = {"[update s, draw s, touch s]", "[update s, draw s]", "[draw s]", "[]"};
        for (int i = 0; i < estados.length; i++) {
            s.setHObjectState(estados[i]);
            eventos.clear();
            frame();
            toque(MotionEvent.ACTION_DOWN, 50, 50);
            assertEquals("state " + estados[i], esperado[i], eventos.toString());
        }
    }

    @Test
    public void elToqueVaPrimeroAloDeArribaYUnaPantallaConFondoTapa() {
        HUiScreen raiz = new HUiScreen(vista, "raiz");
        raiz.addHObject(boton(0, 0, 100, "abajo", true));
        // Both buttons share one box. arriba, added last, is drawn on top and asked first, and its
        // false lets the touch reach abajo.
        raiz.addHObject(boton(0, 0, 100, "arriba", false));
        HUiScreen tapa = new HUiScreen(vista, "tapa");
        tapa.setAncho(50);
        raiz.addHObject(tapa);
        vista.addScreen(raiz);
        raiz.setHObjectState(0);

        toque(MotionEvent.ACTION_DOWN, 60, 60);
        assertEquals("[arriba 0, abajo 0]", eventos.toString());

        // A screen drawn above them takes what lands on it only once it has a background.
        tapa.setHObjectState(0);
        eventos.clear();
        toque(MotionEvent.ACTION_UP, 20, 20);
        // Active but with nothing behind it yet, tapa lets the touch fall through to both buttons.
        assertEquals("[arriba 1, abajo 1]", eventos.toString());
        tapa.setBackgroundColor(Color.BLACK);
        eventos.clear();
        toque(MotionEvent.ACTION_UP, 20, 20);
        toque(MotionEvent.ACTION_UP, 60, 20);
        // With a black background, tapa consumes the touch at (20, 20) and no button logs it. Only
        // the touch at (60, 20), outside tapa's 50-pixel width, reaches the buttons.
        assertEquals("[arriba 1, abajo 1]", eventos.toString());
    }

    @Test
    public void lasTeclasVanDeLasHijasAlPadreHastaUnTrue() {
        Oyente padre = new Oyente("padre", true);
        Oyente primera = new Oyente("primera", true);
        Oyente segunda = new Oyente("segunda", false);
        padre.addHObject(primera);
        padre.addHObject(segunda);
        vista.addScreen(padre);
        eventos.clear();

        KeyEvent atras = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(vista.dispatchKeyEvent(atras));
        // Children go before their parent, last added first. segunda answers false, then primera
        // answers true and the search stops before padre.
        assertEquals("[segunda, primera]", eventos.toString());

        primera.setHObjectState(3);
        eventos.clear();
        vista.dispatchKeyEvent(atras);
        // In state 3 primera is skipped, so after segunda's false the key reaches padre.
        assertEquals("[segunda, padre]", eventos.toString());
    }

    @Test
    public void unArbolMueveSusHijosYBuscaPorNombre() {
        HUiScreen raiz = new HUiScreen(vista, "raiz");
        HUiScreen panel = new HUiScreen(vista, "panel");
        panel.setposXY(100, 200);
        Sonda s = new Sonda("s", false);
        s.setposXY(10, 20);
        panel.addHObject(s);
        assertEquals(110, s.getposX(), 0);
        // Adding s to a screen at (100, 200) moves it from (10, 20) by the screen's position, as
        // attachHUIScreenSize does.
        assertEquals(220, s.getposY(), 0);
        raiz.addHObject(panel);
        vista.addScreen(raiz);

        raiz.setposXY(5, 5);
        assertEquals(115, s.getposX(), 0);
        assertEquals(225, s.getposY(), 0);
        panel.setposX(0);
        // The test expects each move of a screen to shift its descendants by the same amount,
        // keeping s 10 to the right of panel.
        assertEquals(10, s.getposX(), 0);

        assertSame(s, vista.getChildByName("s"));
        assertSame(panel, raiz.getChildByName("panel"));
        raiz.removeHObject(panel);
        assertNull(vista.getChildByName("s"));
        frame();
        assertEquals(0, raiz.getHObjectCount());

        raiz.setBackgroundBitmap(new HBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), null));
        raiz.addHObject(s);
        raiz.setAlpha(100);
        assertEquals(100, raiz.getAlpha());
        assertEquals(100, s.getAlpha());
        raiz.setBackgroundBitmap(new HBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), null));
        // The screen's alpha is expected to reach its children, and a new background bitmap must
        // not reset the screen's own alpha.
        assertEquals(100, raiz.getAlpha());
    }

    @Test
    public void laPoliticaDeEstadoPasaONoAlasPantallasHijas() {
        Oyente padre = new Oyente("padre", true);
        Oyente hija = new Oyente("hija", true);
        Sonda s = new Sonda("s", false);
        padre.addHObject(hija);
        padre.addHObject(s);
        eventos.clear();

        padre.setHObjectState(3);
        assertEquals(3, s.getHObjectState());
        // Under the default policy the new state reaches plain objects but not the child screen.
        assertEquals(0, hija.getHObjectState());
        padre.setStatePolicy(HUiScreen.STATEPOLICY_TRAVERSAL);
        padre.setHObjectState(4);
        assertEquals(4, hija.getHObjectState());
        // With traversal the child screen changes first, so its callback is logged between padre's
        // two.
        assertEquals("[padre 0>3, hija 0>4, padre 3>4]", eventos.toString());
    }

    @Test
    public void elScrollerArrastraDentroDeSuContenido() {
        HScroller lista = new HScroller(vista, HScroller.ScrollType.VERTICAL, null);
        lista.setAlto(100);
        HButton[] filas = new HButton[5];
        for (int i = 0; i < filas.length; i++) {
            // Five 50-pixel rows from y 0 to 200, so the content reaches y 250 while the scroller
            // is only 100 tall.
            filas[i] = boton(0, i * 50, 50, "fila" + i, true);
            filas[i].setBackGroundColor(Color.GREEN);
            lista.addHObject(filas[i]);
        }
        vista.addScreen(lista);
        lista.setHObjectState(0);

        arrastra(90, 30);
        assertEquals(-60, filas[0].getposY(), 0);
        arrastra(95, 0);
        // The second drag asks for 60 + 95 = 155, but the scroll is clamped at 150, where fila4's
        // bottom meets the scroller's bottom.
        assertEquals(-150, filas[0].getposY(), 0);
        assertEquals(lista.getSuelo(), filas[4].getSuelo(), 0);
        arrastra(0, 100);
        arrastra(0, 100);
        assertEquals(0, filas[0].getposY(), 0);

        // Its rows still get the finger's down and up.
        eventos.clear();
        toque(MotionEvent.ACTION_DOWN, 10, 25);
        toque(MotionEvent.ACTION_UP, 10, 25);
        // The scroller passes DOWN and UP through, so fila0, back at y 0 to 50, logs both.
        assertEquals("[fila0 0, fila0 1]", eventos.toString());

        // Drawn clipped to its box: a row below it leaves no pixel.
        frame();
        assertNotEquals(0, bmp.getPixel(10, 75));
        // y 75 falls in the green fila1. y 130 lies in fila2, below the 100-pixel height, and
        // dibuja's clip leaves it empty.
        assertEquals(0, bmp.getPixel(10, 130));
    }

    @Test
    public void unBotonDesactivadoNoAtiendeYElPulsadoCrece() {
        HUiScreen raiz = new HUiScreen(vista, "raiz");
        HButton b = boton(100, 100, 50, "b", true);
        b.setBackGroundColor(Color.RED);
        raiz.addHObject(b);
        vista.addScreen(raiz);

        toque(MotionEvent.ACTION_DOWN, 125, 125);
        frame();
        // Pressed, Bigger draws the 50-pixel button 1.2 times larger about its centre 125, from 95
        // to 155, so x 97 turns red.
        assertEquals(Color.RED, bmp.getPixel(97, 125));
        toque(MotionEvent.ACTION_UP, 125, 125);
        frame();
        assertEquals(0, bmp.getPixel(97, 125));
        assertEquals(100 + (50 - b.getlabel().getAncho()) / 2, b.getlabel().getposX(), 0.01);
        b.setAlign(HButton.ALIGN.LEFT);
        frame();
        assertEquals(102.5f, b.getlabel().getposX(), 0.01);

        b.setDesactivado(true);
        toque(MotionEvent.ACTION_UP, 125, 125);
        // Disabled, the button passes the last UP to no listener, so only the first DOWN and UP
        // are logged.
        assertEquals("[b 0, b 1]", eventos.toString());
    }

    @Test
    public void textoBarraEImagenSeDibujanEnSuCaja() {
        HUiScreen raiz = new HUiScreen(vista, "raiz");
        HSimpleText t = new HSimpleText(null, 20, null);
        t.setAlign(HSimpleText.ALIGN.CENTRADO);
        t.text("ab");
        t.setposXY(100, 0);
        float centro = t.getposX() + t.getAncho() / 2;
        t.text("una palabra larga");
        assertEquals(centro, t.getposX() + t.getAncho() / 2, 0.01);

        HProgressBar barra = new HProgressBar(vista, null);
        barra.setposXY(0, 100);
        barra.setAncho(100);
        barra.setAlto(10);
        barra.setProgressColor(Color.BLUE);
        barra.setMaxValue(4);
        barra.setprogressValue(1);
        Bitmap rojo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        rojo.eraseColor(Color.RED);
        HBitmap img = new HBitmap(rojo, null);
        img.setposXY(0, 200);
        img.setAncho(40);
        img.setAlto(40);
        for (HKObject o : new HKObject[]{t, barra, img}) {
            o.setHObjectState(0);
            raiz.addHObject(o);
        }
        vista.addScreen(raiz);
        frame();
        assertEquals(Color.BLUE, bmp.getPixel(20, 105));
        assertNotEquals(Color.BLUE, bmp.getPixel(30, 105));
        // The fill ends at 100 × 1 / 4 = 25, so x 20 is blue and x 30 shows only the translucent
        // track.
        assertNotEquals(0, bmp.getPixel(30, 105));
        // The 1×1 red bitmap is stretched over the 40×40 box at (0, 200).
        assertEquals(Color.RED, bmp.getPixel(35, 235));
    }

    @Test
    public void cuadro() {
        Cuadro c = new Cuadro(1, 2, TipoFicha.ROJA);
        Cuadro copia = c.clone();
        assertEquals(c, copia);
        copia.valor = TipoFicha.AZUL;
        assertNotEquals(c, copia);
        assertTrue(c.estaBloqueada());
        assertFalse(new Cuadro().estaBloqueada());
        assertFalse(new Cuadro(0, 0, TipoFicha.ANY).estaBloqueada());

        PrintStream antes = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida));
        try {
            c.print();
            new Cuadro().shortPrint();
            new Cuadro(0, 0, TipoFicha.ANY).shortPrint();
        } finally {
            System.setOut(antes);
        }
        assertEquals("y:2,x:1,R.@", salida.toString());
    }
}
