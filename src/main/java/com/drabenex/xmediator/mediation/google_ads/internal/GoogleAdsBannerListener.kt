/*
 * Forwards Google ad events for a GoogleAdsNativeAdapter to its logger and listeners. Each
 * callback logs an event code. Only clicks and impressions reach the adapter's showListener. A
 * load failure clears the adapter's loaded flag and is then reported through notifyFailedToLoad.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class GoogleAdsBannerListener(private val adapter: GoogleAdsNativeAdapter) : AdListener() {

    override fun onAdClicked() {
        adapter.logger.debug(AdapterEventAction(adapter, 0))
        notifyClicked()
    }

    override fun onAdClosed() {
        adapter.logger.debug(AdapterEventAction(adapter, 1))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Clearing the flag makes the adapter's isReady false, even if a nativeAd is still held.
        adapter.adLoaded = false
        adapter.logger.info(AdapterLoadFailedAction(adapter, adError, 0))
        // The failure is logged twice: once on the adapter's own logger, and once on the global
        // logger under the info tag category.
        XMediatorLogger.info(Category.infoTag, AdapterLoadFailedAction(adapter, adError, 1))
        notifyFailedToLoad(
            adapter,
            AdapterLoadError.RequestFailed(adError.code, null, adError.message),
            adapter.logger,
        )
    }

    override fun onAdImpression() {
        adapter.logger.info(AdapterEventAction(adapter, 3))
        notifyNetworkImpression()
    }

    override fun onAdLoaded() {
        adapter.logger.debug(AdapterEventAction(adapter, 5))
    }

    override fun onAdOpened() {
        adapter.logger.debug(AdapterEventAction(adapter, 4))
    }

    override fun onAdSwipeGestureClicked() {
        adapter.logger.debug(AdapterEventAction(adapter, 2))
    }

    fun notifyClicked() {
        // The listener is read once into a local, so the null check and the call see the same
        // value.
        val showListener = adapter.showListener
        if (showListener != null) {
            showListener.onClicked()
        } else {
            logMissingListener(adapter.logger, "onClicked")
        }
    }

    fun notifyNetworkImpression() {
        // When suppression is set, the impression is dropped silently, without even the
        // missing-listener log.
        if (adapter.loadParams.suppressNetworkImpression) return
        val showListener = adapter.showListener
        if (showListener != null) {
            showListener.onNetworkImpression()
        } else {
            logMissingListener(adapter.logger, "onNetworkImpression")
        }
    }
}
