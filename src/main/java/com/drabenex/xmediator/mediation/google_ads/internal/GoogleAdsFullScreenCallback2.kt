/*
 * Maps each Google full-screen callback to the matching notify call on the biddable ad. Each
 * callback first logs the event on the ad's logger.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Logs the full-screen content events of a [GoogleAdsInterstitialBiddableAd] and forwards them to its listeners.
 */
internal class GoogleAdsFullScreenCallback2(
    private val biddableAd: GoogleAdsInterstitialBiddableAd,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        biddableAd.logger.debug { "onAdDismissedFullScreenContent" }
        biddableAd.notifyDismissed(biddableAd.logger)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The error is logged at error level. The show error passed on keeps only the network's
        // numeric code, not its message.
        biddableAd.logger.error(AdErrorEvent(adError, 2))
        biddableAd.notifyFailedToShow(AdapterShowError.ShowFailed(adError.code), biddableAd.logger)
    }

    override fun onAdImpression() {
        biddableAd.logger.debug { "onAdImpression" }
        // Impressions are forwarded unconditionally here, with a fixed false flag.
        biddableAd.notifyNetworkImpression(biddableAd.logger, false)
    }

    override fun onAdShowedFullScreenContent() {
        biddableAd.logger.debug { "onAdShowedFullScreenContent" }
        biddableAd.notifyShowed(biddableAd.logger)
    }

    override fun onAdClicked() {
        biddableAd.logger.debug { "onAdClicked" }
        biddableAd.notifyClicked(biddableAd.logger)
    }
}
