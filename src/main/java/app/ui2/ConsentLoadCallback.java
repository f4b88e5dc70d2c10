/*
 * Drives a two-step UMP consent flow for an Activity. As the consent-info-update listener, it
 * checks premium status and then either loads the consent form or goes straight to the fallback.
 * When it loads the form, it registers a fresh instance of itself as the load listener and a
 * CallbackAdapter as the failure listener. As the form-load listener, it reads the current consent
 * status from the ConsentManager and shows the form only while consent is unknown or required;
 * otherwise it reports readiness to the ConsentFlow.
 */
package app.ui2;

import android.app.Activity;

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.hm.admanagerx.AdsExtFunKt;
import com.hm.admanagerx.utility.EventUtilsKt;

import consent.ConsentFlow;
import app.dispatch2.CallbackAdapter;
import app.onboarding.SplashInitAction;

public final class ConsentLoadCallback implements
        UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final Activity activity;
    public final ConsentFlow callback;
    public final ConsentManager consentHolder;

    public ConsentLoadCallback(ConsentManager consentHolder, Activity activity, ConsentFlow callback) {
        this.consentHolder = consentHolder;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Sets the same fields as the other constructor, with the parameters in a different order.
     */
    public ConsentLoadCallback(Activity activity, ConsentFlow callback, ConsentManager consentHolder) {
        this.activity = activity;
        this.callback = callback;
        this.consentHolder = consentHolder;
    }

    // Callback: cuándo se actualiza correctamente la info de consentimiento
    @Override
    public void onConsentInfoUpdateSuccess() {
        Activity activity = this.activity;
        boolean isPremium = AdsExtFunKt.isPremium(activity);
        ConsentFlow callback = this.callback;

        // Premium users never see the form. The flow's fallback is cast to SplashInitAction and
        // run, so the fallback must be of that type.
        if (!isPremium) {
            activity = this.activity;
            EventUtilsKt.logEvent(activity, "consent_form_show", AppUtils.isFirstLaunchAfterUpdate(activity));
            ConsentManager consent = this.consentHolder;
            UserMessagingPlatform.loadConsentForm(
                    this.activity,
                    new ConsentLoadCallback(consent, this.activity, callback),
                    new CallbackAdapter(28, consent, callback)
            );
        } else {
            ((SplashInitAction) callback.getFallback()).invoke();
        }
    }

    // Cuando se carga el form
    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentManager consent = this.consentHolder;

        int consentStatus = consent.consentInformation.getConsentStatus();

        ConsentFlow callback = this.callback;
        Activity activity;
        // UMP status 0 is UNKNOWN and 2 is REQUIRED; NOT_REQUIRED (1) and OBTAINED (3) go straight
        // to onConsentReady.
        if (consentStatus != 0 && consentStatus != 2) {
            callback.onConsentReady();
        } else {
            // muestra diálogo de UMP
            activity = this.activity;
            form.show(activity, new ConsentDismissListener(activity, consent,0, callback));
        }
    }
}
