/*
 * Drives MainActivity under Robolectric the way a player would, sending touches and keys to the
 * engine view and stepping frames by hand, then checks the results through the screens, private
 * fields read by reflection, preferences, the database and the intents the activity starts. Each
 * test gets a fresh activity from arranca. Buttons are found by their trimmed label anywhere in a
 * screen's tree, and each touch lands on the button's centre. dejaSola and soloPalabra fix which
 * word is played so results are predictable. Once a game ends, the tests step frames before
 * checking or touching the final screen, and ReglasTest reuses dejaSola and campo.
 */
package com.seltanor.Ahorcado_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HKAbstractObject;
import com.SelbeVex.GraphUtil.HKObject;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * One test for each thing the game does, run through MainActivity: touches and keys go to the
 * engine view, frames are stepped, and the results are read back from the screens, the preferences,
 * the database and the activities started.
 */
@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

    /**
     * Both fields are rebuilt before every test, so no screen or game state carries over between
     * tests.
     */
    private MainActivity act;
    private HKView vista;

    @Before
    public void arranca() {
        // setup runs the activity through create, start and resume; the engine view is then the
        // first child of the FrameLayout with id juego.
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        vista = (HKView) ((FrameLayout) act.findViewById(R.id.juego)).getChildAt(0);
    }

    @Test
    public void elArranqueCopiaLaBaseYMuestraElMenu() throws Exception {
        assertTrue(act.getDatabasePath("hangman.sqlite").exists());
        assertNotNull(AhorcadoApplication.tf);
        HUiScreen menu = pantalla("menu");
        assertEquals(0, menu.getHObjectState());
        // At start the menu is in state 0 and the game screen in state 4.
        assertEquals(4, juego().getHObjectState());
        for (String b : new String[]{"Giocare", "Opzioni", "Miei giochi"}) {
            assertEquals(0, boton("menu", b).getHObjectState());
        }
        // The progress bar's maximum is 56, the same total word count that ReglasTest reads from
        // the database with a null topic.
        assertEquals(56, (int) campo(campo(menu, "progreso"), "max"));

        // A second start keeps the copied database as it is.
        AhorcadoApplication.hangmanDB.setResueltoPalabra("Roma", "CITALIANAS");
        AhorcadoApplication.hangmanDB.close();
        act.getApplication().onCreate();
        assertEquals(1, (int) AhorcadoApplication.hangmanDB.getNumeroElementosResueltosFromTema(null));

        // A copy that fails is not taken for success.
        AhorcadoApplication.hangmanDB.close();
        // Deletes the database folder and puts a plain file with the same name in its place, so
        // the copy cannot be written and onCreate must throw rather than carry on.
        File carpeta = act.getDatabasePath("hangman.sqlite").getParentFile();
        for (File f : carpeta.listFiles()) f.delete();
        assertTrue(carpeta.delete() && carpeta.createNewFile());
        assertThrows(IllegalStateException.class, () -> act.getApplication().onCreate());
    }

    @Test
    public void giocareAbreElJuegoConLaPalabraOculta() {
        toca(boton("menu", "Giocare"));
        assertEquals(0, juego().getHObjectState());
        assertEquals(4, pantalla("menu").getHObjectState());
        // A fresh install starts on this topic.
        assertEquals("ACTORESHOLLYWOOD", gestor().getCategoriaActual());
        // The shown word is the current word with every letter A–Z turned into '-', while spaces
        // stay as they are, so "NUOVA ZELANDA" shows as "----- -------".
        assertEquals(gestor().getPalabraActual().replaceAll("[A-Z]", "-"), texto(1));
        assertEquals("Attori e Attrici", indicador());
        // The game starts at +9 points; each miss takes one off, as the Z below shows.
        assertEquals("Punti: +9", texto(4));
        // The keyboard has 26 letters plus a '?' key, and all of them start in state 0.
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ?".toCharArray()) {
            assertEquals(0, boton("main", "" + c).getHObjectState());
        }
        assertNotNull(boton("main", "Categoria"));
        assertNotNull(boton("main", "Cancellare"));
    }

    @Test
    public void unaLetraDescubreOCuestaUnPaso() {
        toca(boton("menu", "Giocare"));
        // "Città" is played as CITTA because the accent is dropped.
        soloPalabra("VOCABULARIO", "Città");
        Vibrator vib = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);

        toca(boton("main", "T"));
        // One T fills both places it occurs.
        assertEquals("--TT-", texto(1));
        // Each key press vibrates for 2 ms while the "vib" preference is on.
        assertEquals(2, shadowOf(vib).getMilliseconds());
        toca(boton("main", "A"));
        assertEquals("--TTA", texto(1));

        toca(boton("main", "Z"));
        // One miss: +9 becomes +8.
        assertEquals("Punti: +8", texto(4));
        toca(boton("main", "Z"));
        // The repeated Z is checked through the figure's getHangmanTop, which must read 8 after
        // it.
        assertEquals(8, ((HangmanImage) juego().getHOBjectbyIndex(0)).getHangmanTop());

        toca(boton("main", "?"));
        assertEquals("C-TTA", texto(1));

        // With "vib" off, read again when the game opens, a key does not vibrate.
        AhorcadoApplication.prefs.edit().putBoolean("vib", false).commit();
        // Going back to the menu and opening the game again is what makes the new "vib" value take
        // effect.
        tecla(KeyEvent.KEYCODE_BACK);
        toca(boton("menu", "Giocare"));
        // Clears the vibrations recorded so far, so isVibrating reflects only the B.
        ShadowVibrator.reset();
        toca(boton("main", "B"));
        assertFalse(shadowOf(vib).isVibrating());
    }

    @Test
    public void laUltimaLetraGanaYGiocareCargaOtra() {
        toca(boton("menu", "Giocare"));
        // The original spelling is saved first because the final screen shows that form, not the
        // uppercase one.
        String palabra = gestor().getPalabraoriginal();
        adivina(gestor().getPalabraActual());

        HUiScreen fin = pantalla("final");
        assertTrue(muestra(fin, "Hai Vinto"));
        assertTrue(muestra(fin, palabra));
        // A win with no misses ends on 9 points, and 1 win out of 1 game gives 100.0%.
        assertTrue(muestra(fin, " Totale Punti: 9"));
        assertTrue(muestra(fin, " Vinte: 1 ( 100.0% )"));
        assertTrue(muestra(fin, " Perduto: 0 ( 0.0% )"));
        // The won word is no longer among the topic's unsolved Italian words, so it cannot come up
        // again.
        assertFalse(AhorcadoApplication.hangmanDB.getPalabraHangMan("ACTORESHOLLYWOOD", "it").contains(palabra));

        frames(10);
        assertEquals(0, fin.getHObjectState());
        // After 10 frames the final screen is centred horizontally, to within one pixel.
        assertEquals((vista.metrics_width - fin.getAncho()) / 2, fin.getposX(), 1);
        toca(boton("final", "Giocare"));
        frames(10);
        assertEquals(4, fin.getHObjectState());
        assertEquals(0, juego().getHObjectState());
        assertFalse(palabra.equals(gestor().getPalabraoriginal()));
        assertEquals(gestor().getPalabraActual().replaceAll("[A-Z]", "-"), texto(1));
    }

    @Test
    public void laNovenaFallaPierdeYPideUnIntersticial() {
        // Starts from 5 stored points so the loss can be seen to take one off (5 → 4).
        AhorcadoApplication.prefs.edit().putInt("juego_puntos", 5).commit();
        toca(boton("menu", "Giocare"));
        falla(9);

        HUiScreen fin = pantalla("final");
        assertTrue(muestra(fin, "Hai perso"));
        assertTrue(muestra(fin, "La risposta è:"));
        assertTrue(muestra(fin, gestor().getPalabraoriginal()));
        assertEquals(4, GestorPartidas.getPuntos());
        assertEquals(1, GestorPartidas.leePartidasPerdidas());
        // A loss asks GDPR20 for an interstitial, and that class writes one log line under its own
        // tag for each request.
        assertEquals(1, ShadowLog.getLogsForTag("GDPR20").size());
    }

    @Test
    public void unTemaTerminadoLoDiceYAbreElSelector() {
        toca(boton("menu", "Giocare"));
        // Forlì is left as the topic's only unsolved word, so winning it finishes the topic.
        soloPalabra("CITALIANAS", "Forlì");
        adivina("FORLI");
        frames(10);
        toca(boton("final", "Giocare"));
        // Twenty frames let the final screen go and come back with the topic-completed message.
        frames(20);

        HUiScreen fin = pantalla("final");
        assertTrue(muestra(fin, "Categoria completata"));
        assertEquals(0, fin.getHObjectState());
        toca(boton("final", "Giocare"));
        frames(10);
        // Giocare on the completed screen opens the topic selector instead of a new word.
        assertEquals(0, pantalla("selector").getHObjectState());
    }

    @Test
    public void elSelectorCambiaElTemaConUnToqueEnLaMismaFila() {
        toca(boton("menu", "Giocare"));
        // One solved word makes a 14.29% figure appear in the selector.
        AhorcadoApplication.hangmanDB.setResueltoPalabra("Roma", "CITALIANAS");
        // The topic indicator on the game screen is itself the button that opens the selector.
        toca(boton("main", "Attori e Attrici"));
        HUiScreen sel = pantalla("selector");
        assertEquals(0, sel.getHObjectState());
        // The current topic's label is wrapped in '>' and '<' and drawn in yellow.
        HButton actual = boton("selector", ">Attori e Attrici<");
        assertEquals(Color.YELLOW, (int) campo(actual, "colorLabel"));
        // The current topic's button lies inside the selector's first child screen.
        assertTrue(((HUiScreen) sel.getHOBjectbyIndex(0)).dentro(actual.getposX(), actual.getposY()));
        assertTrue(muestra(sel, "14.29%"));

        // Down on one row and up on another chooses nothing; back leaves the topic.
        toque(MotionEvent.ACTION_DOWN, boton("selector", "Paesi del Mondo"));
        toque(MotionEvent.ACTION_UP, boton("selector", "Marche Auto"));
        assertEquals(0, sel.getHObjectState());
        tecla(KeyEvent.KEYCODE_BACK);
        assertEquals(4, sel.getHObjectState());
        assertEquals("ACTORESHOLLYWOOD", gestor().getCategoriaActual());

        toca(boton("main", "Categoria"));
        toca(boton("selector", "Paesi del Mondo"));
        assertEquals(4, sel.getHObjectState());
        // Choosing a topic saves it in prefs_tema_bd, and the game reloads from it.
        assertEquals("PAISES", AhorcadoApplication.prefs.getString("prefs_tema_bd", null));
        assertEquals("PAISES", gestor().getCategoriaActual());
        assertEquals("Paesi del Mondo", indicador());
    }

    @Test
    public void cancellareCargaOtraPalabra() {
        toca(boton("menu", "Giocare"));
        String antes = gestor().getPalabraoriginal();
        falla(1);
        toca(boton("main", "Cancellare"));
        // Cancellare after a miss gives a new word, resets the points to +9 and enables every key
        // again.
        assertFalse(antes.equals(gestor().getPalabraoriginal()));
        assertEquals("Punti: +9", texto(4));
        for (HKObject o : teclas()) {
            assertFalse(campo(o, "desactivado"));
        }
    }

    @Test
    public void wikiAbreElDiccionarioDeLaPalabra() {
        toca(boton("menu", "Giocare"));
        soloPalabra("VOCABULARIO", "Città");
        falla(9);
        frames(10);
        toca(boton("final", "Dizionario"));
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(ActivityWiki.class.getName(), i.getComponent().getClassName());
        // The address is built from the original spelling, accent included.
        assertEquals("http://it.m.wiktionary.org/wiki/Città", i.getStringExtra("url"));

        ActivityWiki wiki = Robolectric.buildActivity(ActivityWiki.class, i).setup().get();
        LayoutWiki lw = (LayoutWiki) ((FrameLayout) wiki.findViewById(R.id.juego)).getChildAt(0);
        // ActivityWiki loads the url extra into its WebView, and a back key on LayoutWiki finishes
        // the activity.
        assertEquals(i.getStringExtra("url"), shadowOf((WebView) lw.getChildAt(0)).getLastLoadedUrl());
        lw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(wiki.isFinishing());
    }

    @Test
    public void compartirYFacebook() {
        toca(boton("menu", "Giocare"));
        falla(9);
        frames(10);
        // The share buttons are fields of the final screen and are read by reflection, because
        // they are not looked up by label.
        toca(campo(pantalla("final"), "btwitter"));
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Gioco L'impiccato (Vinte:0 Perduto:1)"));

        toca(campo(pantalla("final"), "bfacebook"));
        // The first try uses the fb: scheme; once only https can be resolved, the second try falls
        // back to the website.
        assertEquals("fb", shadowOf(act).getNextStartedActivity().getData().getScheme());
        soloNavegador();
        toca(campo(pantalla("final"), "bfacebook"));
        assertEquals("www.facebook.com", shadowOf(act).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void opzioniYElConsentimiento() {
        toca(boton("menu", "Opzioni"));
        Intent i = shadowOf(act).getNextStartedActivity();
        PrefActivity pref = Robolectric.buildActivity(PrefActivity.class, i).setup().get();
        assertTrue(((CheckBoxPreference) pref.findPreference("vib")).isChecked());
        // Clicking position 1 of the preference list opens auxActivity, which runs the consent
        // flow.
        pref.getPreferenceScreen().onItemClick(pref.getListView(), null, 1, 0);

        Intent i2 = shadowOf(pref).getNextStartedActivity();
        assertEquals(auxActivity.class.getName(), i2.getComponent().getClassName());
        auxActivity aux = Robolectric.buildActivity(auxActivity.class, i2).setup().get();
        Dialog consentimiento = ShadowDialog.getLatestDialog();
        assertTrue(consentimiento.isShowing());
        assertFalse(aux.isFinishing());
        consentimiento.dismiss();
        // Idling the main looper runs the dismiss callback, and only then does auxActivity finish.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(aux.isFinishing());
    }

    @Test
    public void mieiGiochiAbreLaTienda() {
        toca(boton("menu", "Miei giochi"));
        assertEquals("market", shadowOf(act).getNextStartedActivity().getData().getScheme());
        soloNavegador();
        toca(boton("menu", "Miei giochi"));
        // The store link first tries the market: scheme and falls back to https when that cannot
        // start.
        assertEquals("https", shadowOf(act).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void laTeclaAtras() {
        toca(boton("menu", "Giocare"));
        adivina(gestor().getPalabraActual());
        frames(10);
        tecla(KeyEvent.KEYCODE_BACK);
        // Back on the final screen sets its state to 2 at once; it reaches 4 only after more
        // frames.
        assertEquals(2, pantalla("final").getHObjectState());
        frames(10);
        assertEquals(4, pantalla("final").getHObjectState());
        assertEquals(0, juego().getHObjectState());

        tecla(KeyEvent.KEYCODE_BACK);
        assertEquals(0, pantalla("menu").getHObjectState());
        assertEquals(4, juego().getHObjectState());
        // Back on the game returns to the menu, whose progress now counts the one word won. A
        // further back on the menu finishes the activity.
        assertEquals(1, (int) campo(campo(pantalla("menu"), "progreso"), "valor"));
        assertFalse(act.isFinishing());
        tecla(KeyEvent.KEYCODE_BACK);
        assertTrue(act.isFinishing());
    }

    // Helpers

    private HUiScreen pantalla(String nombre) {
        // Looks up a top-level screen by its name in the engine view.
        return (HUiScreen) vista.getChildByName(nombre);
    }

    private AhorcadoScreen juego() {
        return (AhorcadoScreen) pantalla("main");
    }

    private GestorPalabra gestor() {
        // The game screen keeps its GestorPalabra in the private field g.
        return campo(juego(), "g");
    }

    /** The text of the game screen's child at that index: 1 is the word, 4 the points. */
    private String indicador() {
        // Child 3 of the game screen is the topic button, and its label is the topic's display
        // name.
        return ((HButton) juego().getHOBjectbyIndex(3)).getTextLabel();
    }

    private String texto(int indice) {
        return ((HSimpleText) juego().getHOBjectbyIndex(indice)).getText();
    }

    private static HKObject busca(HUiScreen s, Predicate<HKObject> p) {
        // Depth-first search in the order given by getHObjects: a nested screen is tested itself
        // before its children, and the first match wins. It returns null when nothing matches.
        for (Iterator<HKObject> it = s.getHObjects(); it.hasNext(); ) {
            HKObject o = it.next();
            if (p.test(o)) {
                return o;
            }
            if (o instanceof HUiScreen && (o = busca((HUiScreen) o, p)) != null) {
                return o;
            }
        }
        return null;
    }

    private HButton boton(String pantalla, String texto) {
        // Labels are trimmed, so any padding around the text is ignored.
        return (HButton) busca(pantalla(pantalla),
                o -> o instanceof HButton && ((HButton) o).getTextLabel().trim().equals(texto));
    }

    private static boolean muestra(HUiScreen s, String texto) {
        // Matches the exact text without trimming, so leading spaces count, as in " Totale Punti:
        // 9".
        return busca(s, o -> o instanceof HSimpleText && ((HSimpleText) o).getText().equals(texto)) != null;
    }

    private Iterable<HKObject> teclas() {
        // Child 2 of the game screen holds the letter keys, and each loop gets a new iterator over
        // them.
        return () -> ((HUiScreen) juego().getHOBjectbyIndex(2)).getHObjects();
    }

    /** A finger on the middle of the object, which has to be on the screen. */
    private void toque(int accion, HKAbstractObject o) {
        // Aims at the object's centre; the assertion stops the test if that point is outside the
        // view, where the touch would be lost.
        float x = o.getposX() + o.getAncho() / 2, y = o.getposY() + o.getAlto() / 2;
        assertTrue(x > 0 && x < vista.getWidth() && y > 0 && y < vista.getHeight());
        vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
    }

    private void toca(HKAbstractObject o) {
        // A down and an up on the same spot make a tap; the selector ignores pairs that land on
        // different rows.
        toque(MotionEvent.ACTION_DOWN, o);
        toque(MotionEvent.ACTION_UP, o);
    }

    private void tecla(int codigo) {
        // Sends both down and up, because some keys act on only one of the two events.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, codigo));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, codigo));
    }

    private void frames(int n) {
        // Draws into an off-screen bitmap the size of the view; each step advances 1/60 s, so 10
        // frames are about 0.17 s.
        Canvas c = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            vista.update(1 / 60f);
            vista.render(c);
        }
    }

    private void adivina(String palabra) {
        // Spaces are dropped because there is no key for them, and keys already disabled are
        // skipped, so a repeated letter is touched only once.
        for (char c : palabra.replace(" ", "").toCharArray()) {
            HButton b = boton("main", "" + c);
            if (!(boolean) campo(b, "desactivado")) {
                toca(b);
            }
        }
    }

    private void falla(int veces) {
        // Walks up from 'A' touching only letters that are not in the word, until the requested
        // number of misses is reached. For CITTA, falla(2) touches B and D.
        for (char c = 'A'; veces > 0; c++) {
            if (gestor().getPalabraActual().indexOf(c) < 0) {
                toca(boton("main", "" + c));
                veces--;
            }
        }
    }

    /** Leaves that word the topic's only unsolved one. */
    static void dejaSola(String tema, String palabra) {
        // One UPDATE marks every word of the topic solved ('true') except the given one ('false');
        // resuelto holds these values as strings.
        AhorcadoApplication.hangmanDB.getWritableDatabase().execSQL(
                "UPDATE world SET resuelto=CASE WHEN palabra=? THEN 'false' ELSE 'true' END WHERE tema=?",
                new Object[]{palabra, tema});
    }

    /** Leaves that word the topic's only unsolved one and loads it with "Cancellare". */
    private void soloPalabra(String tema, String palabra) {
        dejaSola(tema, palabra);
        // With the topic saved, Cancellare can only load the one unsolved word, which the
        // assertion checks.
        AhorcadoApplication.prefs.edit().putString("prefs_tema_bd", tema).commit();
        toca(boton("main", "Cancellare"));
        assertEquals(palabra, gestor().getPalabraoriginal());
    }

    /** Only a browser takes a web address: any other address fails to start. */
    private void soloNavegador() {
        // Registers one activity that handles VIEW with the DEFAULT category for https only.
        // checkActivities(true) then makes startActivity throw for any intent with no match, so
        // fb: and market: addresses fail.
        ComponentName web = new ComponentName("org.example.browser", "Browser");
        ShadowPackageManager pm = shadowOf(act.getPackageManager());
        pm.addActivityIfNotPresent(web);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataScheme("https");
        try {
            pm.addIntentFilterForActivity(web, filtro);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object o, String nombre) {
        // Walks up the class chain because the field may be declared in a superclass.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                // The cast is unchecked, so a wrong type shows up as a ClassCastException at the
                // caller.
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + nombre);
    }
}
