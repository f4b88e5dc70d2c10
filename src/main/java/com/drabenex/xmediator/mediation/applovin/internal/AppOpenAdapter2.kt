/*
 * Wraps an AppLovin MAX app open ad behind the mediation SDK's Loadable and Showable interfaces.
 * load, show and isReady are forwarded to appOpenAd, which stays null until it is assigned from
 * outside. While it is null, each call does nothing and isReady returns false. Results come back
 * through AppOpenListener: display, click, dismissal and revenue callbacks go to showListener,
 * while load results go to the loadListener of the adapter held by adHolder. destroy clears both
 * references, after which late load callbacks are dropped.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppOpenAdapter2(
    val adUnitId: String,
    val category: String,
    private val localExtraParams: Map<String, Any?>,
    val extraFlag: Boolean,
    val loadExtraParams: Map<String, String>,
) : Showable, Loadable, ShowableFromAdSpace {

    /**
     * Every forwarding method reaches this through a safe call, so nothing is loaded or shown
     * before it is set.
     */
    var appOpenAd: MaxAppOpenAd? = null
    /**
     * Load callbacks reach the mediation layer through this holder's adapter rather than through
     * loadListener directly, so a load result is only reported while the holder is set.
     */
    var adHolder: AdapterHolder? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null

    /**
     * Prefix used in every log line written by AppOpenListener.
     */
    fun describeBid(): String = "bid id:  $adUnitId ad type: App Open"

    /**
     * Only drops the two references; the body makes no teardown call on the MAX ad object itself.
     */
    override fun destroy() {
        adHolder = null
        appOpenAd = null
    }

    override fun isReady(): Boolean = appOpenAd?.isReady ?: false

    /**
     * Every entry of localExtraParams is applied again before each request, so the parameters are
     * in place when loadAd runs; an empty map just loads.
     */
    override fun load() {
        localExtraParams.forEach { (key, value) ->
            appOpenAd?.setLocalExtraParameter(key, value)
        }
        appOpenAd?.loadAd()
    }

    /**
     * The ad space string is handed to MAX as the placement argument of showAd.
     */
    override fun show(activity: Activity, adSpace: String) {
        appOpenAd?.showAd(adSpace)
    }

    override fun show(activity: Activity) {
        appOpenAd?.showAd()
    }

    /**
     * Adapts MAX ad and revenue callbacks to the mediation listeners; each callback logs under the
     * adapter's category and forwards through a safe call, so a missing listener silently drops
     * the event.
     */
    inner class AppOpenListener : MaxAdListener, MaxAdRevenueListener {
        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(Category(category)) { "${describeBid()} - onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(Category(category)) { "${describeBid()} - onAdDisplayFailed: ${error.message}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(Category(category)) { "${describeBid()} - onAdDisplayed" }
            showListener?.onShowed()
        }

        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(Category(category)) { "${describeBid()} - onAdHidden" }
            showListener?.onDismissed()
        }

        /**
         * Failures are logged under both the adapter category and the shared load tag, then code,
         * message and mediated network message are wrapped into RequestFailed.
         */
        override fun onAdLoadFailed(ad: String, error: MaxError) {
            XMediatorLogger.info(Category(category)) { "${describeBid()} - onAdLoadFailed: ${error.message}" }
            XMediatorLogger.info(Category.loadTag) { "App Open load failed: ${error.message}" }
            adHolder?.let {
                val loadError = AdapterLoadError.RequestFailed(error.code, error.message, error.mediatedNetworkErrorMessage)
                it.adapter.loadListener?.onFailedToLoad(loadError)
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(Category(category)) { "${describeBid()} - onAdLoaded: ${ad.networkName}" }
            XMediatorLogger.info(Category.loadTag) { "App Open loaded: ${ad.networkName}" }
            // The reported eCPM is the only entry of the extra map, passed next to creative id and
            // network name.
            adHolder?.let {
                it.adapter.loadListener?.onLoaded(
                    AdapterLoadInfo(
                        ad.creativeId,
                        ad.networkName,
                        mapOf("reported_ecpm" to extractEcpm(ad))
                    )
                )
            }
        }

        /**
         * Revenue events are reported to the show listener as network impressions.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(Category(category)) { "${describeBid()} - onAdRevenuePaid: ${ad.networkName}" }
            showListener?.onNetworkImpression(toImpressionInfo(ad))
        }
    }
}
