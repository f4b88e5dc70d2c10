/*
 * Bridges the Google interstitial load callback into a suspended caller: each outcome resumes the
 * supplied continuation with a pair holding either the loaded ad or the converted load error, with
 * the other slot null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class AdLoadCallbackResume(
    private val adapter: GoogleAdsInterstitialBiddableAd,
    private val continuation: SafeContinuation<Pair<InterstitialAd?, AdapterLoadError?>>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.logger.logWarning(GoogleAdsAdapterFailedToLoadAdLog(error))
        val loadError = error.toAdapterLoadError()
        // The caller treats a null ad as failure and reads the error from the second slot.
        continuation.resume(null to loadError)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        adapter.logger.logWarning(InterstitialLoadedLog(interstitialAd))
        continuation.resume(interstitialAd to null)
    }
}
