/*
 * Relays the full-screen callbacks of a shown rewarded ad to its GoogleAdsRewardedAdapter. Each
 * callback logs the event through the adapter's logger and then calls the matching notify method
 * with that same logger, so the adapter's owner receives clicks, dismissals, show failures,
 * impressions and show events.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class GoogleAdsFullScreenListener(
    private val adapter: GoogleAdsRewardedAdapter
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.logger.log { "onAdClicked" }
        adapter.notifyClicked(adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.logError { "onAdFailedToShowFullScreenContent: ${adError.message}" }
        // Only the SDK error code goes into ShowFailed; the SDK message reaches only the error
        // log.
        adapter.notifyFailedToShow(
            AdapterShowError.ShowFailed(adError.code),
            adapter.logger
        )
    }

    override fun onAdImpression() {
        adapter.logger.log { "onAdImpression" }
        // The impression info comes from the adapter's load parameters, not from the SDK callback,
        // which carries none.
        adapter.notifyNetworkImpression(adapter.logger, adapter.loadParams.impressionInfo)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }
}
