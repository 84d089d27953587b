/*
 * Draws the hangman figure in stages from nine PNG assets loaded once when the screen is built. A
 * counter, top, says how many of them are visible: draw paints images 0 to top-1 in order, push
 * adds one, popall hides all and setTop sets the count directly. getHangmanTop reports how many
 * stages remain before all nine show. The size and position setters forward each value to every
 * image, so the layered frames stay stacked on one spot and one size.
 */
package com.seltanor.Ahorcado_it;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HKObject;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HUiScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HangmanImage extends HUiScreen{
    
    private HKView hk;
    private List<HBitmap> imgarray;
    private int top;
    private BitmapFactory.Options o;

    public final int MAXIMG=9;

    
    public HangmanImage(HKView hk, String name) {

        super(hk, name);
        this.hk=hk;
        this.imgarray = new ArrayList<>();
        o = new BitmapFactory.Options();
        // Decodes every image at half width and half height, a quarter of the pixels, to keep
        // memory low.
        o.inSampleSize = 2;
        for(int i=0;i< MAXIMG;i++) {
            HBitmap temp=new HBitmap(obtenImagen(i), null);
            // Each image starts as a square 35% of holder_height on a side, until setAncho or
            // setAlto resizes the whole stack.
            temp.setAncho(this.holder_height*0.35f);
            temp.setAlto(this.holder_height*0.35f);

            temp.setposXY(0,0);
            imgarray.add(temp);
        }

        top=0;
    }

    private Bitmap obtenImagen(int n)
    {
        AssetManager as;
        as=hk.getResources().getAssets();
        InputStream fis = null;
        Bitmap bmp=null;
        try {
            // Asset names are 1-based: index 0 loads png/1.png and index 8 loads png/9.png. On
            // IOException the trace is printed and null is returned, so that HBitmap holds no
            // bitmap.
            fis = as.open("png/"+((n+1))+".png");
            bmp=BitmapFactory.decodeStream(fis, null, o);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if(fis!=null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmp;

    }


    @Override
    public void setAlto(float Alto) {
        super.setAlto(Alto);
        for(HKObject a:imgarray){
            a.setAlto(Alto);
        }
    }

    @Override
    public void setAncho(float Ancho) {
        super.setAncho(Ancho);
        for(HKObject a:imgarray){
            a.setAncho(Ancho);
        }
    }

    @Override
    public void setposX(float posX) {
        super.setposX(posX);
        for(HKObject a:imgarray){
            a.setposX(posX);
        }
    }

    @Override
    public void setposY(float posY) {
        super.setposY(posY);
        for(HKObject a:imgarray){
            a.setposY(posY);
        }
    }

    @Override
    public void setposXY(float posX, float posY) {
        super.setposXY(posX, posY);
        for(HKObject a:imgarray){
            a.setposXY(posX,posY);
        }
    }

    @Override
    public void initScreen() {
        super.initScreen();
    }

    /**
     * Counts down as stages are shown, e.g. after three push calls it returns 9 - 3 = 6.
     */
    public int getHangmanTop(){
        return MAXIMG-top;
    }

    public void setTop(int i){
        top=i;
    }
    public void push(){
        top++;
    }

    public void popall(){
        top=0;
    }

    @Override
    public void draw(Canvas canvas) {
            // Precondition: top must stay within 0 to MAXIMG, since get(i) past the end of the
            // nine-item list throws IndexOutOfBoundsException.
            for(int i=0;i<top;i++){
                imgarray.get(i).draw(canvas);
            }
    }

}
