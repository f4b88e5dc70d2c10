/*
 * Relays full-screen lifecycle events from a shown Google interstitial to the owning
 * GoogleAdsInterstitialAd. Every callback first logs through the adapter's logger, then calls the
 * matching notify method with that same logger. The adapter installs this callback on the loaded
 * ad just before showing it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class GoogleAdsFullScreenCallback(
    private val adapter: GoogleAdsInterstitialAd
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        adapter.logger.log(GoogleAdsAdapterAdClickedLog)
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log(GoogleAdsAdapterAdDismissedLog)
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logError(AdErrorEvent(adError, 0))
        // The Google error code is carried into ShowFailed, so the mediation layer sees the
        // network's own failure code.
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.log(GoogleAdsAdapterAdImpressionLog)
        adapter.notifyNetworkImpression(adapter.logger, adapter.loadParams.trackImpressions)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log(GoogleAdsAdapterAdShowedLog)
        adapter.notifyShowed(adapter.logger)
    }
}
