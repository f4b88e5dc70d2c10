package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.infrastructure.datastore.AdEventLogMessage
import com.drabenex.xmediator.mediation.chartboost.ChartboostMessage
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Logs the full-screen content events of a [GoogleAdsLoadableAd] and forwards them to its listeners.
 */
internal class GoogleAdsFullScreenCallback2(
    private val biddableAd: GoogleAdsLoadableAd,
) : FullScreenContentCallback() {

    /**
     * Each callback logs first and then notifies, so the log entry always comes before any
     * listener reaction.
     */
    override fun onAdDismissedFullScreenContent() {
        biddableAd.logger.debug(ChartboostMessage(9))
        notifyDismissed(biddableAd, biddableAd.logger)
    }

    /**
     * A failure to show is logged at error level, and the Google error code is passed on inside
     * ShowFailed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        biddableAd.logger.error(AdErrorEvent(adError, 2))
        notifyFailedToShow(biddableAd, AdapterShowError.ShowFailed(adError.code), biddableAd.logger)
    }

    override fun onAdImpression() {
        biddableAd.logger.debug(ChartboostMessage(8))
        notifyNetworkImpression(biddableAd, biddableAd.logger, false)
    }

    override fun onAdShowedFullScreenContent() {
        biddableAd.logger.debug(ChartboostMessage(10))
        notifyShowed(biddableAd, biddableAd.logger)
    }

    override fun onAdClicked() {
        biddableAd.logger.debug(AdEventLogMessage(29))
        notifyClicked(biddableAd, biddableAd.logger)
    }
}
