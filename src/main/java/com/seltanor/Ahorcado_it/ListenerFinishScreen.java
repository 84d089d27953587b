package com.seltanor.Ahorcado_it;

/**
 * Callbacks for a finish screen opening, closing with a theme-completed flag, and its close click.
 */
public interface ListenerFinishScreen {

    void onClickClose();

    void onFinishScreenClose(boolean temaCompletado);

    void onFinishScreenOpen();

}
