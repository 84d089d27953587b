/*
 * Shows a wiki page inside the shared main layout: onCreate reads the "url" extra from the
 * launching Intent, builds a LayoutWiki for it and adds it to the R.id.juego frame. The GDPR20
 * helper is created first and is reachable through getGdpr, which returns null until onCreate has
 * run.
 */
package com.seltanor.Ahorcado_it;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityWiki extends AppCompatActivity {

    private LayoutWiki wiki;
    private GDPR20 gdpr;
    @Override
    // Eventos
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        gdpr = new GDPR20(this);
        Intent i = this.getIntent();
        // If the Intent has no "url" extra this is null, and it is passed on to LayoutWiki
        // unchanged.
        String url = i.getStringExtra("url");

        wiki = new LayoutWiki(getApplicationContext(), this, url);
        // The frame gets a light gray background and 30 px of padding on every side, so the wiki
        // view is drawn inset from the edges.
        FrameLayout tmp = findViewById(R.id.juego);
        tmp.setBackgroundColor(Color.LTGRAY);
        tmp.setPadding(30,30,30,30);
        tmp.addView(wiki);
    }

    public GDPR20 getGdpr() {
        return gdpr;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
