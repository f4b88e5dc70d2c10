/*
 * Wraps a Chartboost Banner so the mediation core can drive it through BannerAdapter. load picks a
 * Chartboost size from the requested BannerSize, builds the Banner with the location and mediation
 * values from params, exposes it as view and starts caching it. Results come back asynchronously
 * through bannerCallback, which turns Chartboost load, show, click and impression events into
 * calls on loadListener and showListener. After a successful cache the adapter asks the banner to
 * show itself, so loading and displaying follow from a single load call.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Application
import android.view.View
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal class ChartboostBannerAdapter(
    private val applicationContext: Application,
    private val params: ChartboostLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    /**
     * Set by load; view points to the same object until destroy clears view, while this field
     * keeps its reference.
     */
    private var banner: Banner? = null

    override var loadListener: LoadableListener? = null

    override var showListener: AdapterShowListener? = null

    override var view: View? = null

    /**
     * True here matches onImpressionRecorded below, which forwards the network's own impression
     * event to showListener.onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad" }
        with(params) {
            // Adaptive has no Chartboost counterpart here and falls back to STANDARD, the same as
            // Phone; for example Mrec maps to MEDIUM and Tablet to LEADERBOARD.
            val size = when (bannerSize) {
                is BannerSize.Phone -> Banner.BannerSize.STANDARD
                is BannerSize.Tablet -> Banner.BannerSize.LEADERBOARD
                is BannerSize.Mrec -> Banner.BannerSize.MEDIUM
                is BannerSize.Adaptive -> Banner.BannerSize.STANDARD
            }
            // adLocation and mediation come from params through the with block; view is assigned
            // before cache, so it is non-null as soon as load returns, before any load result.
            banner = Banner(applicationContext, adLocation, size, bannerCallback, mediation)
            view = banner
            banner?.cache()
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "onDestroy" }
        banner?.detach()
        view = null
    }

    /**
     * Created with the adapter, so it already exists when load hands it to the Banner; listeners
     * are read when each event arrives, so an event that comes while a listener is null is
     * dropped.
     */
    private val bannerCallback = object : BannerCallback {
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
                // onLoaded is reported before show is requested, so every successful cache also
                // starts display, whose result arrives in onAdShown.
                loadListener?.onLoaded()
                banner?.show()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { "Banner failed to load: ${error.code.name}" }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(errorName = error.code.name)
                )
            }
        }

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error == null) {
                showListener?.onShowed()
            } else {
                // The Chartboost error code name is passed on as errorName, the same way load
                // failures are reported.
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error.code.name))
                XMediatorLogger.warning(Category.loggerCategory) { "Banner failed to show: ${error.code.name}" }
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onImpressionRecorded" }
            showListener?.onNetworkImpression()
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
        }
    }
}
