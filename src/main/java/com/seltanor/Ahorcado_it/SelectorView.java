/*
 * Shows a scrollable list of word themes, each row made of a button, a progress bar and a
 * percentage text, and lets the player pick the theme saved in shared preferences. initScreen adds
 * the rows to the scroller in a fixed button, bar, text order. onHObjectStateChanged relies on
 * that order when it walks the scroller's children in steps of three. On each pass it reloads
 * progress from HangmanSQL, highlights the current theme and lays the rows out again. Picking a
 * theme or pressing back sets state 4 and calls resetClick on the screen named "main".
 */
package com.seltanor.Ahorcado_it;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HProgressBar;
import com.SelbeVex.GraphUtil.HScroller;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;

public class SelectorView extends HUiScreen implements HButtonClickListener, View.OnKeyListener {
    private HKView hk;
    private String[] arraytitulosbotnes;
    /**
     * ID of the button that last got ACTION_DOWN; a release only selects a theme when it lands on
     * this same button.
     */
    private int IDlastbotonpulsado;
    private String[] arraytitulosbd;
    private HangmanSQL sqlh;
    /**
     * Theme key read from prefs_tema_bd, compared with arraytitulosbd to pick the row that gets
     * highlighted.
     */
    private String colortemaactual;

    private HUiScreen contenedor;//scroller

    public SelectorView(HKView hkview,String name) {
        super(hkview,name);

        hk=hkview;
        setBackgroundBitmap(AhorcadoApplication.fnd);

        float altobann=((MainActivity)hkview.getContext()).getGdpr().getAltoBanner();

        // The background is shortened by the banner height reported by the activity's GDPR helper.
        getBackgroundBitmap().setAlto(getBackgroundBitmap().getAlto()-altobann);

        sqlh=AhorcadoApplication.hangmanDB;

        this.registerOnKeyListener(this);

        // A state set on the selector also reaches the scroller, its child screen.
        setStatePolicy(STATEPOLICY_TRAVERSAL);
    }

    @Override
    public void initScreen() {
        super.initScreen();

        contenedor=new HScroller(hk, HScroller.ScrollType.VERTICAL,null);
        contenedor.setBackgroundColor(Color.TRANSPARENT);
        // The scroller takes 84% of the height and 89% of the width, offset by 1/17 of the width
        // and 1/38 of the height; a screen 1080 wide and 1920 tall gives about 961x1613 placed at
        // about 63.5,50.5.
        contenedor.setAlto(this.getAlto()*0.84f);
        contenedor.setAncho(this.getAncho()*0.89f);
        contenedor.setposXY(this.getAncho()/17f,this.getAlto()/38f);

        // Display titles and database theme keys are parallel arrays: index t in both, and the ID
        // of the t-th button, name one theme, so both arrays must keep the same length and order.
        arraytitulosbotnes=new String[]{"Attori e Attrici","Paesi del Mondo","Nomi Maschili e Femminili",
                "Marche Auto","Città Italiane","Cantanti e Gruppi Musicali","Animali del Mondo",
                "Elementi Chimici","Dizionario"};
        arraytitulosbd=new String[]{"ACTORESHOLLYWOOD","PAISES","NOMBRES","COCHES","CITALIANAS","Musica","ANIMALES","ELEMENTOSQUIMICOS","VOCABULARIO"};

        // With no saved preference the first theme counts as selected.
        colortemaactual= AhorcadoApplication.prefs.getString("prefs_tema_bd","ACTORESHOLLYWOOD");

        int posy=0;
        // Each theme adds exactly three children, button then progress bar then text, and
        // onHObjectStateChanged casts them by that position.
        for(int t=0;t<arraytitulosbotnes.length;t++){
            HButton bt=new HButton(null, HButton.hoverMode.Noeffect, null);
            HSimpleText simpletext=new HSimpleText(AhorcadoApplication.tf, (int) (contenedor.getAncho()/23f), null);
            HProgressBar barregreso=new HProgressBar(hk, null);
            bt.setAncho(contenedor.getAncho()*0.98f);
            bt.setAlto(contenedor.getAlto()/14f);
            bt.setTypeFace(AhorcadoApplication.tf);
            bt.setTextsize((int) (contenedor.getAncho()/15f));
            bt.setLabelText(arraytitulosbotnes[t]);
            bt.setOnHBClickListener(this);
            bt.setID(t);
            // Buttons are centred and stacked two button heights apart; onHObjectStateChanged lays
            // them out again on the next state change.
            bt.setposXY(contenedor.getAncho()/2f-bt.getAncho()/2f, posy);
            simpletext.setposXY(contenedor.getAncho()/2f-simpletext.getAncho()/2f, bt.getAlto()*0.9f+posy);
            simpletext.setColor(Color.WHITE);
            barregreso.setProgressColor(Color.argb(200,60,60,180));
            contenedor.addHObject(bt);
            contenedor.addHObject(barregreso);
            contenedor.addHObject(simpletext);
            posy+=bt.getAlto()*2;
        }

        addHObject(contenedor);

    }

    /**
     * Salvo al salir (estado 4), recoloca cada grupo boton/barra/texto del selector
     * y actualiza el progreso de cada tema y el tema seleccionado.
     */
    @Override
    protected void onHObjectStateChanged(int oldstate, int newstate) {
        super.onHObjectStateChanged(oldstate, newstate);

        if(newstate!=4){

            colortemaactual=AhorcadoApplication.prefs.getString("prefs_tema_bd","ACTORESHOLLYWOOD");

            // The rows are placed from contenedor's corner, so it is taken to 0,0 meanwhile.
            float cx=contenedor.getposX(),cy=contenedor.getposY();
            contenedor.setposXY(0,0);
            int t=0;int posy=0;
            // y steps over the three children of each row while t counts rows to index the title
            // arrays.
            for(int y=0;y<contenedor.getHObjectCount();y=y+3){

                HButton botni=(HButton)contenedor.getHOBjectbyIndex(y);
                HProgressBar cj=(HProgressBar)contenedor.getHOBjectbyIndex(y+1);
                HSimpleText st=(HSimpleText)contenedor.getHOBjectbyIndex(y+2);

                cj.setAncho(botni.getAncho());
                cj.setAlto(botni.getAlto()*0.22f);

                // Progress is solved over total words for the theme: 50 of 200 gives 25.0, shown
                // as "25.00%" in the default locale's format, and 100 or more shows "Completato".
                int nel=sqlh.getNumeroElementosFromTema(arraytitulosbd[t]);
                int nelRes=sqlh.getNumeroElementosResueltosFromTema(arraytitulosbd[t]);
                float val=nelRes*100f/nel;
                if(val>=100){
                    st.text("Completato");
                }else {
                    st.text(String.format("%.2f", val)+"%");
                }

                cj.setMaxValue(nel);
                cj.setprogressValue(nelRes);

                // The selected theme gets a yellow label wrapped in > and <; every other row is
                // reset to white, so only one row stays highlighted.
                if(colortemaactual.equals(arraytitulosbd[t])){
                    botni.setLabelColor(Color.YELLOW);
                    botni.setLabelText(">"+arraytitulosbotnes[t]+"<");
                }else{
                    botni.setLabelColor(Color.WHITE);
                    botni.setLabelText(arraytitulosbotnes[t]);
                }

                botni.setposXY(0,posy);
                botni.setAlign(HButton.ALIGN.LEFT);
                // The bar starts at 90% of the button height and the next row 2 units below the
                // bar; a 100-high button at posy 0 puts the bar at 90, 22 high, and the next row
                // at 114.
                cj.setposXY(0,botni.getposY()+botni.getAlto()*0.9f);
                st.setposXY(cj.getAncho()/2f-st.getAncho()/2f,cj.getposY());

                posy=(int)(cj.getposY()+cj.getAlto())+2;

                t++;
            }
            // Restores the scroller position saved before the layout pass.
            contenedor.setposXY(cx,cy);
        }

    }

    @Override
    public boolean onHBClick(HButton v, MotionEvent e) {
        if(e.getAction()==MotionEvent.ACTION_UP) {
            // A theme is chosen only when press and release fall on the same button; the choice is
            // stored, the main screen is reset, and the selector moves to state 4.
            if(IDlastbotonpulsado== v.getID()) {
                SharedPreferences.Editor editor = AhorcadoApplication.prefs.edit();
                editor.putString("prefs_tema_bd", arraytitulosbd[v.getID()]);
                editor.putString("prefs_tema_tit", arraytitulosbotnes[v.getID()]);
                // commit writes synchronously, so the new theme is stored before resetClick runs.
                editor.commit();
                ((AhorcadoScreen)hk.getChildByName("main")).resetClick();

                setHObjectState(4);
            }
        }else if(e.getAction()==MotionEvent.ACTION_DOWN){
            IDlastbotonpulsado= v.getID();
        }

        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setHObjectState(4);
                ((AhorcadoScreen)hk.getChildByName("main")).resetClick();
            }

        }
        // Every key event is reported as consumed, including keys other than back.
        return true;
    }
}
