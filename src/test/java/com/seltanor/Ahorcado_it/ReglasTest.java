/*
 * Checks the game rules without the UI: GestorPalabra built straight on the bundled database with
 * 9 tries, the points and game counts in GestorPartidas, and HangmanSQL's counts. The test is its
 * own listener and records the callbacks as strings, in order, so each assertion compares the
 * exact sequence.
 */
package com.seltanor.Ahorcado_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the game rests on: GestorPalabra on the bundled words, GestorPartidas and HangmanSQL's
 * counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest implements ListenerGestorPalabra {

    /**
     * onPalabraEncontrada adds nothing, so it never shows up in the list.
     */
    private final List<String> eventos = new ArrayList<>();

    public void onPalabraEncontrada(int intentos, int posiciones) {
    }

    public void onLetraEncontrada(int intentos, int posiciones) {
        // The second number is the count of positions still hidden, as the Niccolò trace below
        // shows.
        eventos.add("acierto " + intentos + " " + posiciones);
    }

    public void onLetraNoEncontrada(int intentos, int posiciones) {
        eventos.add("fallo " + intentos + " " + posiciones);
    }

    public void onIntentosFinalizados() {
        eventos.add("perdida");
    }

    public void onPalabraFinalizada() {
        eventos.add("ganada");
    }

    public void onTemaCompletado(String tema) {
        eventos.add("completado " + tema);
    }

    /** A GestorPalabra on the topic, with that word left its only unsolved one. */
    private GestorPalabra gestor(String palabra, String tema) {
        JuegoTest.dejaSola(tema, palabra);
        GestorPalabra g = new GestorPalabra(9, this, AhorcadoApplication.hangmanDB);
        // loadPalabra returns true only if the topic still has an unsolved word, which dejaSola
        // guarantees.
        assertTrue(g.loadPalabra(tema));
        return g;
    }

    @Test
    public void losEspaciosNoSeAdivinanYUnaLetraRepetidaNoCuesta() {
        GestorPalabra g = gestor("Nuova Zelanda", "PAISES");
        assertEquals("----- -------", g.getPalabraActualTemporal());
        g.actualizaconLetra('A');
        g.actualizaconLetra('A');
        assertEquals("----A ---A--A", g.getPalabraActualTemporal());
        // The second A adds no event and costs no try: 9 tries are left, and 9 positions stay
        // hidden (13 characters, less the space and 3 A's).
        assertEquals("[acierto 9 9]", eventos.toString());
    }

    @Test
    public void losAcentosNoCuentanYLaUltimaLetraGana() {
        GestorPalabra g = gestor("Niccolò", "NOMBRES");
        // The word to guess is uppercased and has its accents removed, while getPalabraoriginal
        // keeps the original form.
        assertEquals("NICCOLO", g.getPalabraActual());
        assertEquals("Niccolò", g.getPalabraoriginal());
        g.actualizaconLetra('O');
        assertEquals("----O-O", g.getPalabraActualTemporal());
        for (char c : "NICL".toCharArray()) {
            g.actualizaconLetra(c);
        }
        assertEquals("NICCOLO", g.getPalabraActualTemporal());
        assertEquals("[acierto 9 5, acierto 9 4, acierto 9 3, acierto 9 1, acierto 9 0, ganada]", eventos.toString());
    }

    @Test
    public void nueveFallosTerminanLaPartida() {
        GestorPalabra g = gestor("Fiat", "COCHES");
        for (char c : "BCDEGHJK".toCharArray()) {
            g.actualizaconLetra(c);
        }
        assertFalse(eventos.contains("perdida"));
        g.actualizaconLetra('L');
        assertEquals(0, g.getIntentosRestantes());
        // Eight misses leave 1 try; the ninth, L, leaves 0 with all 4 letters of FIAT still hidden
        // and fires perdida.
        assertEquals("[fallo 0 4, perdida]", eventos.subList(8, 10).toString());
    }

    @Test
    public void unTemaSinPalabrasLoAvisaYConservaLaPalabra() {
        GestorPalabra g = gestor("Fiat", "COCHES");
        // Marking the only unsolved word solved leaves the topic empty, so loadPalabra reports the
        // topic completed and keeps the current word.
        g.cierraPalabraenBD();
        assertFalse(g.loadPalabra("COCHES"));
        assertEquals("[completado COCHES]", eventos.toString());
        assertEquals("FIAT", g.getPalabraActual());
    }

    @Test
    public void losPuntosNuncaBajanDeCero() {
        GestorPartidas.sumaPuntos(-1);
        assertEquals(0, GestorPartidas.getPuntos());
        GestorPartidas.sumaPuntos(5);
        // A change that would take the total below zero is ignored rather than clamped: 5 − 6
        // would be −1, so the total stays at 5.
        GestorPartidas.sumaPuntos(-6);
        assertEquals(5, GestorPartidas.getPuntos());

        GestorPartidas.agregaPartidaGanada();
        GestorPartidas.agregaPartidaPerdida();
        // Games played is the sum of wins and losses.
        assertEquals(2, GestorPartidas.leePartidasJugadas());
    }

    @Test
    public void lasCuentasPorTemaYEnTotal() {
        HangmanSQL db = AhorcadoApplication.hangmanDB;
        assertEquals(7, (int) db.getNumeroElementosFromTema("PAISES"));
        // A null topic counts all topics.
        assertEquals(56, (int) db.getNumeroElementosFromTema(null));
        db.setResueltoPalabra("Perù", "PAISES");
        assertEquals(1, (int) db.getNumeroElementosResueltosFromTema("PAISES"));
        assertEquals(0, (int) db.getNumeroElementosResueltosFromTema("COCHES"));
        assertEquals(1, (int) db.getNumeroElementosResueltosFromTema(null));
        // Once Perù is solved, 6 of the 7 are left for "it"; no word is stored for "es".
        assertEquals(6, db.getPalabraHangMan("PAISES", "it").size());
        assertEquals(0, db.getPalabraHangMan("PAISES", "es").size());
        assertFalse(db.getEstaElJuegoCompletado());
        db.getWritableDatabase().execSQL("UPDATE world SET resuelto='true'");
        // The game counts as completed only when every row has resuelto set to 'true'.
        assertTrue(db.getEstaElJuegoCompletado());
    }
}
