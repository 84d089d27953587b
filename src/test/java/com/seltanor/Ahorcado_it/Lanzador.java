/*
 * Starts MainActivity with a launcher intent under native graphics, steps the engine view through
 * 10 frames of 1/60 s, and saves the last frame to target/pantalla.png, so the start screen can be
 * looked at without a device.
 */
package com.seltanor.Ahorcado_it;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.SelbeVex.GraphUtil.HKView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a phone's launcher would, runs a few engine frames and
 * writes what the engine view draws to target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanzador {

    @Test
    public void arranca() throws Exception {
        Intent inicio = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity act = Robolectric.buildActivity(MainActivity.class, inicio).setup().get();
        HKView vista = (HKView) ((FrameLayout) act.findViewById(R.id.juego)).getChildAt(0);
        // Every frame draws into the same bitmap, so the file holds only the tenth frame.
        Bitmap pantalla = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            vista.update(1 / 60f);
            vista.render(new Canvas(pantalla));
        }
        // The target folder has to exist already; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(new File("target", "pantalla.png"))) {
            pantalla.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/pantalla.png " + pantalla.getWidth() + "x" + pantalla.getHeight());
    }
}
