package com.seltanor.Ahorcado_it;

/**
 * Callbacks for a key being pressed and released, passed the key as a string.
 */
public interface ListenerTeclado {

    void onTeclaTouchDown(String tecla);
    void onTeclaTouchUp(String tecla);

}
