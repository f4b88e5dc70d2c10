package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards each Google full-screen callback to the matching notify method on the adapter, logging
 * it first.
 */
internal class InterstitialFullScreenListener(
    private val adapter: InterstitialGoogleAdapter,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logError { "onAdFailedToShowFullScreenContent: $adError" }
        // Only the SDK error code is passed on. The full adError appears only in the error log.
        adapter.notifyShowFailed(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.log { "onAdImpression" }
        // Impression tracking follows the same loadParams flag that gates paid-event revenue.
        adapter.notifyImpression(adapter.logger, adapter.loadParams.trackNetworkImpression)
    }

    override fun onAdClicked() {
        adapter.logger.log { "onAdClicked" }
        adapter.notifyClicked(adapter.logger)
    }
}
