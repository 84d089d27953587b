/*
 * Builds the app's screen tree in init: a "base" screen holds a MenuScreen named "menu", which
 * holds the AhorcadoScreen named "main". The base screen is then registered with the main view.
 */
package com.seltanor.Ahorcado_it;

import android.content.Context;

import com.SelbeVex.Generic.HarokoAPP;
import com.SelbeVex.GraphUtil.HUiScreen;

public class AhorcadoAPP extends HarokoAPP {

    private HUiScreen base;
    public AhorcadoAPP(Context context){
        super(context);
    }

    @Override
    public void init() {
        base = new HUiScreen(this.getMainView(), "base");

        // AhorcadoScreen finds this screen again by the name "menu" when Back is pressed.
        HUiScreen menu = new MenuScreen(this.getMainView(), "menu");

        AhorcadoScreen juego = new AhorcadoScreen(this.getMainView(), "main");
        menu.addHObject(juego);

        base.addHObject(menu);

        getMainView().addScreen(base);
    }
    @Override
    public void start() {
        super.start();
    }
    @Override
    public void stop() {
        super.stop();
    }
}
