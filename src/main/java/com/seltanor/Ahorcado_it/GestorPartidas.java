/*
 * Keeps the game's played, won and lost counts and its point total as integers in the shared
 * preferences held by AhorcadoApplication.prefs. Every read defaults to 0 when the key has never
 * been written. Recording a win or a loss also records a played game, so the played count includes
 * all of them. Each write is saved synchronously with commit().
 */
package com.seltanor.Ahorcado_it;

import android.content.SharedPreferences;

public class GestorPartidas {

    public static int leePartidasJugadas(){
        return AhorcadoApplication.prefs.getInt("juego_jugadas",0);
    }

    public static int leePartidasGanadas(){
        return AhorcadoApplication.prefs.getInt("juego_ganadas",0);
    }

    public static int leePartidasPerdidas(){
        return AhorcadoApplication.prefs.getInt("juego_perdidas",0);
    }
    public static int getPuntos() {
        return AhorcadoApplication.prefs.getInt("juego_puntos",0);
    }

    /**
     * The amount may be negative; a total that would drop below zero is discarded and the old
     * total kept, e.g. 3 plus -5 gives -2, so 3 stays stored.
     */
    public static void sumaPuntos(int puntos){
        //Leo lo antiguo
        int valor=getPuntos();
        //Agrego los puntos
        valor+=puntos;

        if(valor>=0) {
            SharedPreferences.Editor editor = AhorcadoApplication.prefs.edit();
            editor.putInt("juego_puntos", valor);
            editor.commit();
        }
    }

    public static void agregaPartidaJugada(){
        int i=AhorcadoApplication.prefs.getInt("juego_jugadas",0);
        SharedPreferences.Editor editor = AhorcadoApplication.prefs.edit();
        editor.putInt("juego_jugadas",i +1);
        editor.commit();
    }

    public static void agregaPartidaGanada(){
        // The played counter is committed first as its own edit, then the win counter is read and
        // incremented in a second commit.
        agregaPartidaJugada();
        int i=AhorcadoApplication.prefs.getInt("juego_ganadas",0);
        SharedPreferences.Editor editor = AhorcadoApplication.prefs.edit();
        editor.putInt("juego_ganadas",i +1);
        editor.commit();
    }
    public static void agregaPartidaPerdida(){
        agregaPartidaJugada();
        int i=AhorcadoApplication.prefs.getInt("juego_perdidas",0);
        SharedPreferences.Editor editor = AhorcadoApplication.prefs.edit();
        editor.putInt("juego_perdidas",i +1);
        editor.commit();
    }

}
