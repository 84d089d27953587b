package com.seltanor.Ahorcado_it;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Actividad de inicio: a pantalla completa, con la vista del motor de AhorcadoAPP dentro del
 * FrameLayout juego.
 */
public class MainActivity extends Activity {

    private GDPR20 gdpr;
    private AhorcadoAPP app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        // Las pantallas leen el alto del banner al construirse
        gdpr = new GDPR20(this);
        app = new AhorcadoAPP(this);
        ((FrameLayout) findViewById(R.id.juego)).addView(app.getMainView());
    }

    public GDPR20 getGdpr() {
        return gdpr;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The frame thread runs only while the activity is resumed.
        app.start();
    }

    @Override
    protected void onPause() {
        // stop() waits for the last frame, so none runs after the activity is paused.
        app.stop();
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Engine screens see keys first; only if none consumes the key does the Activity's
        // default, such as Back, run.
        return app.getMainView().dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Abre en la tienda la lista de juegos del desarrollador, o su página web si ninguna app la abre.
     */
    public void NotificaUsuarioPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:EXAMPLE_DEVELOPER")));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:EXAMPLE_DEVELOPER")));
        }
    }
}
