/*
 * Forwards each shared-preference change, with the preferences and the changed key, to the static
 * UserConsentManager.b.
 */
package app.consent;

import android.content.SharedPreferences;

import org.prebid.mobile.rendering.sdk.deviceData.managers.UserConsentManager;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final UserConsentManager consentManager;

    public ConsentPreferenceListener(UserConsentManager userConsentManager) {
        this.consentManager = userConsentManager;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // getClass only dereferences the held manager, so a null manager throws before the static
        // call is made.
        this.consentManager.getClass();
        UserConsentManager.b(sharedPreferences, str);
    }
}
