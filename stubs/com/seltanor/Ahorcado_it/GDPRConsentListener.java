package com.seltanor.Ahorcado_it;

/**
 * STAND-IN of the consent service's listener: told when the consent dialog is dismissed.
 */
public class GDPRConsentListener {

    void onDismissConsent() {
    }
}
