package com.seltanor.Ahorcado_it;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * STAND-IN for the ads and consent service, which is not rebuilt here: it shows no banner and no
 * interstitial, and its consent flow is a plain dialog.
 */
public class GDPR20 {

    private final Activity actividad;
    private GDPRConsentListener listener;

    public GDPR20(Activity actividad) {
        this.actividad = actividad;
    }

    /** Alto en píxeles del banner: no hay banner. */
    public int getAltoBanner() {
        return 0;
    }

    public void setConsentListener(GDPRConsentListener listener) {
        this.listener = listener;
    }

    /** Muestra el diálogo de consentimiento; al cerrarse avisa al listener. */
    public void googleFlow(boolean forzar) {
        new AlertDialog.Builder(actividad)
                .setTitle("GDPR")
                .setMessage("Questa versione non mostra pubblicità.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> listener.onDismissConsent())
                .show();
    }

    /** Se pide un intersticial: no se muestra ninguno. */
    public void muestraIntersticialSegs(int segundos) {
        Log.i("GDPR20", "intersticial pedido (" + segundos + " s): sin anuncio");
    }
}
