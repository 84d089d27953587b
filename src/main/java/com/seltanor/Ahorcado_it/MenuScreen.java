/*
 * Shows the main menu: a logo, a play button with a progress bar of solved words laid over it, an
 * options button and a third button that calls MainActivity.NotificaUsuarioPlayStore. The
 * background is shared and shortened by the banner height. Controls are built in initScreen, not
 * the constructor, and sized from the screen width and height so the layout scales with the
 * device. Play puts the child screen named main in state 0 and this menu in state 4; when the menu
 * leaves state 4 the bar is refreshed from the database. Back finishes the app's activity.
 */
package com.seltanor.Ahorcado_it;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HProgressBar;
import com.SelbeVex.GraphUtil.HUiScreen;

public class MenuScreen extends HUiScreen implements View.OnKeyListener,HButtonClickListener {

    private HBitmap logo;
    private HButton bplay;
    private HButton bpuntuaciones;
    private HButton bmas;
    private HProgressBar progreso;
    private HKView hk;

    public MenuScreen(HKView hk, String name) {
        super(hk, name);
        this.hk=hk;

        this.setBackgroundBitmap(AhorcadoApplication.fnd);

        //Resta la altura del banner al fondo
        float altoBanner=((MainActivity)hk.getContext()).getGdpr().getAltoBanner();
        // The background is shortened so it ends above the banner; the cast requires the view's
        // context to be a MainActivity.
        this.getBackgroundBitmap().setAlto(getBackgroundBitmap().getAlto()-altoBanner);


        //Registro el escucha local
        this.registerOnKeyListener(this);
    }

    @Override
    public void initScreen() {
        super.initScreen();

        bplay =new HButton(null,HButton.hoverMode.Noeffect,  null);
        bplay.setOnHBClickListener(this);
        bplay.setAncho(getAncho()*0.80f);
        // Sizes come from the screen width: play and the third button are 1/7 of it high, options
        // 1/8, and text is 1/11 of the button width, e.g. 1080 px wide gives a width of 864, a
        // height of about 154 and text size 78.
        bplay.setAlto(getAncho()/7f);
        bplay.setTextsize((int)(bplay.getAncho()/11f));
        bplay.setLabelText(" Giocare ");
        bplay.setLabelColor(Color.WHITE);
        bplay.setID(1);
        bplay.setBackGroundColor(Color.argb(150, 100, 255, 100));
        // Centred horizontally, with its top at 45% of the screen height plus 1.1 button heights,
        // e.g. 1920 high with a height of 154 puts it near 1033.
        bplay.setposXY((metrics_width / 2) - bplay.getAncho() / 2f, (metrics_height*0.45f) + (bplay.getAlto()*1.1f));


        bpuntuaciones =new HButton(null,HButton.hoverMode.Noeffect,  null);
        bpuntuaciones.setOnHBClickListener(this);
        bpuntuaciones.setAncho(getAncho()*0.80f);
        bpuntuaciones.setAlto(getAncho()/8f);

        bpuntuaciones.setTextsize((int)(bpuntuaciones.getAncho()/11f));
        bpuntuaciones.setLabelText(" Opzioni ");

        bpuntuaciones.setLabelColor(Color.WHITE);
        bpuntuaciones.setID(2);
        bpuntuaciones.setBackGroundColor(Color.argb(150, 100, 255, 100));
        // Stacked 5 px below play; its x uses play's width, which matches because both are 80% of
        // the screen width.
        bpuntuaciones.setposXY((metrics_width / 2) - bplay.getAncho() / 2f, (bplay.getposY())+bplay.getAlto()+5f);

        logo = new HBitmap(res, R.drawable.logo,null,null);

        // The logo's left edge lines up with the buttons rather than being centred; it is a square
        // half the screen width wide, placed 1/20 of the height from the top.
        logo.setposXY((metrics_width / 2) - bplay.getAncho() / 2f, metrics_height / 20);
        logo.setAncho(metrics_width/2);
        logo.setAlto(metrics_width/2);

        progreso=new HProgressBar(hk,null);
        progreso.setProgressColor(Color.BLUE);
        progreso.setAncho(bplay.getAncho()*0.9f);
        progreso.setAlto(bplay.getAlto()*0.15f);
        // The bar is 90% of play's width and 15% of its height, centred on it and 4 px below its
        // top edge, so it sits inside the button.
        progreso.setposXY((bplay.getposX()+(bplay.getAncho()/2f))-(progreso.getAncho()/2f),bplay.getposY()+4f);
        // A null theme makes the count cover every word in all themes, so the bar's maximum is the
        // whole word list.
        progreso.setMaxValue(AhorcadoApplication.hangmanDB.getNumeroElementosFromTema(null));

        bmas =new HButton(null,HButton.hoverMode.Noeffect,  null);
        bmas.setOnHBClickListener(this);
        bmas.setAncho(getAncho()*0.80f);
        bmas.setAlto(getAncho()/7f);
        // Text size is taken from play's width, which equals this button's own width.
        bmas.setTextsize((int)(bplay.getAncho()/11f));
        bmas.setLabelText(" Miei giochi ");

        bmas.setLabelColor(Color.WHITE);
        bmas.setID(3);
        bmas.setBackGroundColor(Color.argb(150, 255, 100, 100));
        bmas.setposXY((metrics_width / 2) - bplay.getAncho() / 2f, (bpuntuaciones.getposY())+bpuntuaciones.getAlto()+5f);




        addHObject(logo);
        addHObject(bplay);
        addHObject(progreso);
        addHObject(bpuntuaciones);
        addHObject(bmas);


        // State 0 is the starting state. Leaving state 4 refreshes the solved count shown.
        setHObjectState(0);

    }

    @Override
    public void onHObjectStateChanged(int oldState, int newState) {
        super.onHObjectStateChanged(oldState, newState);


        if(oldState == 4){
            // Progress is recounted from the database each time state 4 is left, so newly solved
            // words appear.
            progreso.setprogressValue(AhorcadoApplication.hangmanDB.getNumeroElementosResueltosFromTema(null));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){


            // Finishes the activity held by the app object, not just this screen.
            hk.getHapp().getAppActivity().finish();

        }
        return true;
    }


    @Override
    public boolean onHBClick(HButton button, MotionEvent event) {

        // Only the release of a touch triggers an action, so pressing and sliding off a button
        // does nothing.
        if(event.getAction() == MotionEvent.ACTION_UP) {

            switch (button.getID()) {
                case 1:
                    // The main screen is reset to state 0 before this menu moves to state 4, which
                    // also makes the progress refresh run when the menu later leaves that state.
                    hk.getChildByName("main").setHObjectState(0);
                    setHObjectState(4);
                    break;
                case 2: //Agregar Opciones preferences
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        Intent intent = new Intent(hk.getContext(), PrefActivity.class);
                        hk.getContext().startActivity(intent);


                    }
                    break;
                case 3:


                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((MainActivity)hk.getHapp().getAppActivity()).NotificaUsuarioPlayStore();

                    }


                    break;
            }
        }

        // Returns true for every event, so this listener consumes all touches on the buttons.
        return true;
    }
}
