/*
 * Full-screen activity with no title or action bar that runs the GDPR20 consent flow. It closes
 * itself once the consent listener reports a dismissal.
 */
package com.seltanor.Ahorcado_it;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class auxActivity extends AppCompatActivity {
    GDPR20 gdpr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call precedes loading
        // the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_aux);
        getSupportActionBar().hide();
        gdpr=new GDPR20(this);
        gdpr.setConsentListener(new GDPRConsentListener(){
            @Override
            void onDismissConsent() {
                super.onDismissConsent();
                auxActivity.this.finish();
            }
        });
    }

    protected void onResume() {
        if(gdpr!=null){
            // The consent flow is started again each time the activity resumes, as long as gdpr
            // was created in onCreate.
            gdpr.googleFlow(true);
        }
        super.onResume();
    }
}
