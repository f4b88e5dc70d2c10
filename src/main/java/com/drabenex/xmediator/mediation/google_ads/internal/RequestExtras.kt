package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import java.lang.ref.WeakReference

/** The ad format the waterfall names, as the request's custom targeting. */
internal fun AdManagerAdRequest.Builder.applyAdFormat(adFormat: String?) {
    adFormat?.let { addCustomTargeting("ad_format", it) }
}

/** The instance's request extras, as the request's custom targeting. */
internal fun AdManagerAdRequest.Builder.applyRequestOptions(requestExtras: Map<String, String>?) {
    requestExtras?.forEach { (key, value) -> addCustomTargeting(key, value) }
}

/** The consent extras (see applyConsent) as the AdMob network extras, when there are any. */
internal fun AdManagerAdRequest.Builder.withConsentBundle(activityRef: WeakReference<Activity>, consent: Consent2) = apply {
    val extras = Bundle()
    extras.applyConsent(consent, activityRef)
    if (!extras.isEmpty) addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
}
