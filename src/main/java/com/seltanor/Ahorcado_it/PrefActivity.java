/*
 * Shows the preferences defined in R.xml.preferences and opens auxActivity when the preference
 * keyed GDPR is clicked. Any exception from starting that activity is swallowed, and true is
 * returned to mark the click handled.
 */
package com.seltanor.Ahorcado_it;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class PrefActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);

      // findPreference returns null when the XML has no GDPR key, which would throw a
      // NullPointerException here.
      findPreference("GDPR").setOnPreferenceClickListener(this);
  }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Exceptions from starting auxActivity are ignored, and true is returned for any
        // preference clicked.
        try{
            if (preference.getKey().equals("GDPR")) {
                startActivity(new Intent(this, auxActivity.class));
            }
        }catch(Exception e) {

        }
      return true;
    }
      
}
