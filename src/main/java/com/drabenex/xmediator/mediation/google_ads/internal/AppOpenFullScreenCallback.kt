/*
 * Forwards the full-screen events of a Google app-open ad to its owning GoogleAppOpenAdapter. Each
 * event is first logged through the adapter's logger and then passed to the matching notify
 * helper. GoogleAppOpenAdapter sets this callback in onShowed, just before it shows the ad.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AppOpenFullScreenCallback(
    private val adapter: GoogleAppOpenAdapter
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        adapter.logger.log(GoogleAdsAdapterAdShowedLog)
        notifyShowed(adapter, adapter.logger)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logger.log(GoogleAdsAdapterAdDismissedLog)
        notifyDismissed(adapter, adapter.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logger.recordError(AdErrorEvent(adError, 0))
        // The Google error code is carried into ShowFailed, so the show failure keeps the
        // network's numeric code.
        val error = AdapterShowError.ShowFailed(adError.code)
        notifyFailedToShow(adapter, error, adapter.logger)
    }

    override fun onAdImpression() {
        adapter.logger.log(GoogleAdsAdapterAdImpressionLog)
        // The impression is forwarded together with the adapter's networkImpressionAware flag from
        // loadParams.
        notifyNetworkImpression(adapter, adapter.logger, adapter.loadParams.networkImpressionAware)
    }

    override fun onAdClicked() {
        adapter.logger.log(GoogleAdsAdapterAdClickedLog)
        notifyClicked(adapter, adapter.logger)
    }
}
