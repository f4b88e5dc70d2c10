/*
 * Reacts to the dismissal of a consent form in one of two ways chosen by kind. For kind 0 it logs
 * a dismissal event, records the consent response and lets the consent flow continue. For other
 * kinds it forwards the three stored objects and the form error to a static handler.
 */
package app.ui2;

import android.app.Activity;

import consent.ConsentFlow;

import com.applovin.impl.m0_2;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.hm.admanagerx.utility.EventUtilsKt;

/**
 * Cast targets depend on kind: kind 0 expects an Activity, ConsentManager and ConsentFlow, so any
 * other mix fails with ClassCastException.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final int kind;
    public final Object activity;
    public final Object owner;
    public final Object extra;

    // kind 0: activity, ConsentManager, ConsentFlow; otherwise the AppLovin CMP service, SDK and callback
    public ConsentDismissListener(Object activity, Object owner, int kind, Object extra) {
        this.kind = kind;
        this.activity = activity;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        switch (kind) {
            case 0:
                Activity dismissedActivity = (Activity) activity;
                EventUtilsKt.logEvent(dismissedActivity,
                        "consent_form_dismiss",
                        AppUtils.isFirstLaunchAfterUpdate(dismissedActivity));

                ((ConsentManager) owner).trackConsentResponse();
                ((ConsentFlow) extra).onConsentReady();
                break;
            default:
                // The argument order differs from the field names: owner goes first, extra second
                // and the object stored in activity third, followed by the form error.
                com.applovin.impl.privacy.cmp.a_2.g((m0_2) owner,
                        (com.applovin.impl.privacy.cmp.a_2.a_3) extra,
                        (com.applovin.impl.privacy.cmp.a_2) activity,
                        formError);
                break;
        }
    }
}
