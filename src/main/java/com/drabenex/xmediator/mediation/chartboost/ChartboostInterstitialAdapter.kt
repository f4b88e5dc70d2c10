/*
 * Wraps a Chartboost Interstitial behind InterstitialAdapter. onLoad creates an Interstitial for
 * the configured location and starts caching it, isReady reports whether that instance is cached,
 * and onShowed displays it only in that case. interstitialCallback turns Chartboost events into
 * calls on the inherited loadListener and showListener. Each load replaces the previous instance,
 * while the same callback object stays in use for the adapter's whole life.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal class ChartboostInterstitialAdapter(
    private val loadParams: ChartboostLoadParams
) : InterstitialAdapter() {

    private var interstitial: Interstitial? = null

    /**
     * Null means never loaded or destroyed, and null == true is false, so isReady is false in both
     * cases.
     */
    override fun isReady(): Boolean = interstitial?.isCached() == true

    override fun onDestroy() {
        // Only the reference is dropped; a late event from the old Interstitial still reaches the
        // listeners, because the callback belongs to this adapter.
        interstitial = null
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        with(loadParams) {
            // Every call builds a new Interstitial and replaces any earlier one, all of them
            // sharing interstitialCallback.
            interstitial = Interstitial(adLocation, interstitialCallback, mediation)
            interstitial?.cache()
        }

    }

    /**
     * The activity argument is not used. If the interstitial is null or not cached, the method
     * returns without showing anything and without calling any listener.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "onShow" }
        interstitial?.apply {
            if (isCached()) {
                show()
            }
        }
    }

    private val interstitialCallback = object : InterstitialCallback {
        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
            // A click that carries a ClickError is logged but not reported.
            if (error == null) {
                showListener?.onClicked()
            }
        }

        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
                loadListener?.onLoaded()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { "Interstitial failed to load: ${error.code.name}" }
                // The Chartboost error code name is passed on as errorName.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorName = error.code.name,
                    )
                )
            }
        }

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShown" }
                showListener?.onShowed()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { "Interstitial failed to show: ${error.code.name}" }
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        errorName = error.code.name,
                    )
                )
            }
        }

        override fun onAdDismiss(event: DismissEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDismiss" }
            // Dismissal is forwarded unconditionally, since DismissEvent has no error.
            showListener?.onDismissed()
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onImpressionRecorded" }
            showListener?.onNetworkImpression()
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
        }
    }
}
