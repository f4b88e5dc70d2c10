/*
 * Forwards each Google full-screen event for a rewarded ad to the matching notify method on its
 * RewardedAdapterImpl, after logging the event through that adapter's logger. RewardedAdapterImpl
 * attaches a new instance just before showing, so these events arrive only for ads shown through
 * it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullScreenCallback(
    private val adapter: RewardedAdapterImpl
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        adapter.logger.debug { "onAdShowedFullScreenContent" }
        adapter.notifyShowed(adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.error { "onAdFailedToShowFullScreenContent: $adError" }
        // The show error keeps only the AdError code, and the full error appears only in the log.
        adapter.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.debug { "onAdImpression" }
        adapter.notifyNetworkImpression(adapter.logger, false)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.debug { "onAdDismissedFullScreenContent" }
        adapter.notifyDismissed(adapter.logger)
    }

    override fun onAdClicked() {
        adapter.logger.debug { "onAdClicked" }
        adapter.notifyClicked(adapter.logger)
    }
}
