/*
 * Writes consent flags into an ad request Bundle and mirrors the sell opt-out into the Activity's
 * private preferences.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

internal fun Bundle.applyConsent(consent: Consent2, activityRef: WeakReference<Activity>) {
    if (consent.hasUserConsent == false) {
        putString("npa", "1")
    }
    if (consent.doNotSell == true) {
        putInt("rdp", 1)
        activityRef.get()?.getPreferences(Context.MODE_PRIVATE)?.edit()?.putInt("gad_rdp", 1)?.apply()
    } else if (consent.reset == true) {
        activityRef.get()?.getPreferences(Context.MODE_PRIVATE)?.edit()?.remove("gad_rdp")?.apply()
    }
}
