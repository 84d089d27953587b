package com.seltanor.Ahorcado_it;

/**
 * Receives GestorPalabra's events: a letter hit or miss with remaining tries and hidden positions,
 * word finished, tries exhausted, and a theme with no words left.
 */
public interface ListenerGestorPalabra {

    void onPalabraEncontrada(int intentosRestantes,int posicionesRestantes);
    void onLetraEncontrada(int intentosRestantes,int posicionesRestantes);
    void onLetraNoEncontrada(int intentosRestantes,int posicionesRestantes);
    void onIntentosFinalizados();
    void onPalabraFinalizada();
    void onTemaCompletado(String tema);
}
