/*
 * Fills the screen with a WebView that loads a given URL with JavaScript disabled, sized to the
 * display width and to the display height minus the banner height reported by ActivityWiki. The
 * layout takes focus so it receives key events, and releasing Back clears its views and finishes
 * the hosting activity.
 */
package com.seltanor.Ahorcado_it;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class LayoutWiki extends RelativeLayout implements View.OnKeyListener {

    private WebView w;
    private RelativeLayout.LayoutParams params;
    private Activity ac;

    public LayoutWiki(Context context,Activity ac,String url) {
        super(context);

        this.ac=ac;
        // The cast requires ac to be an ActivityWiki, otherwise a ClassCastException is thrown
        // here.
        this.params=
                new RelativeLayout.LayoutParams(
                        context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels-((ActivityWiki)ac).getGdpr().getAltoBanner()
                );
        this.setOnKeyListener(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Focus is needed so onKey receives hardware key events rather than some other view.
        this.requestFocus();


        w=new WebView(context);
        w.getSettings().setJavaScriptEnabled(false);
        w.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        w.getSettings().setBuiltInZoomControls(false);
        w.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every followed link is loaded back into this same WebView instead of being handed to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        w.loadUrl(url);
        this.addView(w,params);
    }


    public void cargaUrl(String url){
        w.loadUrl(url);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){

            this.removeAllViews();
            ac.finish();

        }
        // Returns true for every key, consuming them all, including the Back press itself, so only
        // the release of Back has an effect.
        return true;
    }
}
