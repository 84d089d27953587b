/*
 * Builds an on-screen letter keyboard and reports the label of each released key to a
 * ListenerTeclado. A pressed key is disabled and loses its drop shadow. activarTecla or
 * resetEstado turn keys back on, matching them by label text. desactivarTeclado sets a flag that
 * makes key presses and both single-key toggles do nothing until it is cleared.
 */
package com.seltanor.Ahorcado_it;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKObject;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HUiScreen;

import java.util.Iterator;

public class TecladoView extends HUiScreen implements  HButtonClickListener{

    private HKView hk;
    private Vibrator vib;

    private ListenerTeclado lteclado;
    private boolean vibration;

    /**
     * While true, onHBClick ignores touches and desactivarTecla and activarTecla leave every key
     * unchanged.
     */
    boolean desactivado;


    public TecladoView(HKView hkview, String name) {
        super(hkview, name);

        hk=hkview;
        vib=(Vibrator)hk.getHapp().getAppActivity().getSystemService(Context.VIBRATOR_SERVICE);

    }


    @Override
    public void initScreen() {
        super.initScreen();

        // Four rows split on commas; the widest row, 8 keys, sets the key width.
        String[] lineas="ABCDEFGH,IJKLMN,OPQRSTUV,WXYZ?".split(",");

        int columnas=0;
        for(int i=0;i<lineas.length;i++){
            int n=lineas[i].length();
            columnas = n > columnas ? n : columnas;
        }
        // reduce el tamaño de las teclas en pantallas poco alargadas
        float k=1f;
        // A 1000-high, 800-wide screen gives 200 <= 250, so keys shrink to 90%; 1920 by 1080 gives
        // 840 > 480 and keeps full size.
        if((metrics_height-metrics_width) <= metrics_height/4){
            k=0.9f;
        }
        // A width of 1080 over 8 columns with k = 1 gives 135-wide keys and a row step of 108.
        int ancboton=(int)(getAncho()/columnas*k);
        int altBoton=(int)(ancboton*0.8f);
        // Leaves 1.25 row steps per row above the bottom edge: with step 108 and 4 rows the top
        // row starts 540 above the bottom.
        int posini=(int)(getAlto()-(altBoton*1.25f)*lineas.length);
        for(int j=0;j<lineas.length;j++){
            String s1=lineas[j];

            int medio=s1.length()* ancboton;
            // Centres each row: six 135-wide keys span 810, so on a 1080-wide screen the row
            // starts at 540 - 405 = 135.
            int f=(int)(getAncho()/2f-medio/2);

            int contletras=0;
            while(contletras<s1.length()){

                HButton ls = new HButton(null, HButton.hoverMode.Noeffect,null);
                ls.setID((j + 1) * contletras);
                ls.setAncho(ancboton);
                ls.setAlto(ancboton);
                ls.setTypeFace(AhorcadoApplication.tf);
                ls.setTextsize((int) (ancboton * 0.7f));
                ls.getlabel().setShadowLayer(4f, 4f, 4f, Color.BLACK);

                ls.setLabelText("" + s1.charAt(contletras));
                ls.setposXY(f,posini);
                ls.setOnHBClickListener(this);
                // The ? key gets a yellow label, unlike the white-shadowed letters.
                if(ls.getlabel().getText().equals("?")){
                    ls.setLabelColor(Color.YELLOW);
                }



                addHObject(ls);

                f=f+ancboton;
                contletras++;
            }

            // Rows advance by altBoton, not by the key height set above.
            posini=posini+altBoton;
        }


    }

    public void desactivarTeclado(boolean desactivar){
        desactivado=desactivar;
    }

    public void desactivarTecla(String tecla){
        if(desactivado){
            return;
        }

        // Keys are found by label text, so every key whose label equals tecla is affected.
        Iterator<HKObject> it=getHObjects();
        while(it.hasNext()){
            HKObject ho=it.next();

            if(ho instanceof HButton){
                HButton hb=(HButton)ho;
                if(hb.getTextLabel().equals(tecla)){
                    hb.setDesactivado(true);
                    hb.getlabel().setShadowLayer(0f,0f,0f,Color.TRANSPARENT);
                }

            }
        }
    }

    public void setVibrationOnTouch(boolean v){
        vibration=v;
    }

    public void activarTecla(String tecla){
        if(desactivado){
            return;
        }
        Iterator<HKObject> it=getHObjects();
        while(it.hasNext()){
            HKObject ho=it.next();

            if(ho instanceof HButton){
                HButton hb=(HButton)ho;
                if(hb.getTextLabel().equals(tecla)){
                    hb.setDesactivado(false);
                    hb.getlabel().setShadowLayer(4f,4f,4f,Color.BLACK);
                }

            }
        }
    }

    /**
     * Calls activarTecla for each key's label, so while the keyboard is disabled it changes
     * nothing.
     */
    public void resetEstado(){
        Iterator<HKObject> it=getHObjects();
        while(it.hasNext()){
            HKObject ho=it.next();

            if(ho instanceof HButton){
                HButton hb=(HButton)ho;
                activarTecla(hb.getTextLabel());
            }
        }
    }

    public void setListenerTeclado(ListenerTeclado listenerTeclado) {
        lteclado=listenerTeclado;
    }

    @Override
    public boolean onHBClick(HButton v, MotionEvent event) {
        if(desactivado){
            return true;
        }
        if(event.getAction()==MotionEvent.ACTION_UP) {

            desactivarTecla(v.getTextLabel());
            // setListenerTeclado must have been called before the first key release, since
            // lteclado is used without a check.
            lteclado.onTeclaTouchUp(v.getTextLabel());

            if(vibration){
                // Vibrator.vibrate takes milliseconds, so this is a 2 ms pulse.
                vib.vibrate(2);
            }
            return true;
        }

        // Touch actions other than release are reported as not handled.
        return false;
    }
}
