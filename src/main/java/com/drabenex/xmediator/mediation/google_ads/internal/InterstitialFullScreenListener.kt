/*
 * Forwards the Google Mobile Ads full-screen callbacks of a shown ad to the mediation adapter's
 * notify methods, logging each callback first. It holds no state of its own, since the adapter,
 * logger and load parameters are fixed at construction. Both InterstitialGoogleAdapter and
 * RewardedGoogleAdapter create a new instance on every onShowed call.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialFullScreenListener(
    private val adapter: InterstitialAdapter,
    private val logger: AdapterLogger,
    private val loadParams: AdLoadParams,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        logger.log { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(logger)
    }

    /**
     * Only the numeric code of the AdError reaches the adapter, wrapped in ShowFailed; its message
     * appears only in the log.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        logger.logError { "onAdFailedToShowFullScreenContent: $adError" }
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), logger)
    }

    override fun onAdDismissedFullScreenContent() {
        logger.log { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(logger)
    }

    override fun onAdImpression() {
        logger.log { "onAdImpression" }
        adapter.notifyNetworkImpression(logger, loadParams.trackNetworkImpression)
    }

    override fun onAdClicked() {
        logger.log { "onAdClicked" }
        adapter.notifyClicked(logger)
    }
}
