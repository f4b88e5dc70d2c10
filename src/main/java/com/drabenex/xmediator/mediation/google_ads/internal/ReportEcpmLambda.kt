package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Estimates an interstitial's eCPM on behalf of owner, then reports the load.
 */
internal class ReportEcpmLambda(
    private val owner: GoogleAdsInterstitialAd,
    private val ad: InterstitialAd
) {
    /**
     * Calculates the ecpm of the ad and notifies the load with it, or with null when it could not be estimated.
     */
    suspend fun run() {
        val ecpm = withContext(Dispatchers.Default) {
            with(owner) {
                ecpmCalculator.estimate(ad)
            }
        }
        // A null eCPM is passed through; it does not fail the load.
        notifyLoaded(owner, ad.responseInfo, owner.logger, ecpm?.value)
    }
}
