/*
 * Wraps a Yandex BannerAdView as a mediation banner: load creates the view, attaches a listener
 * and starts the request, and the listener reports load success or failure to loadListener and
 * clicks and impressions to showListener. The view is exposed as soon as loadAd has been called,
 * before any result arrives, and destroy tears it down. networkImpressionAware starts as true, and
 * impressions are forwarded from the SDK's onImpression callback.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

internal class YandexBannerAdapter(
    context: Application,
    @JvmField internal val adUnitId: String,
    @JvmField internal val bannerAdSize: BannerAdSize,
    private val adRequest: AdRequest,
) : BannerAdapter {
    
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * The banner view is built with this application context, not with an Activity.
     */
    private val application: Application = context

    override var networkImpressionAware: Boolean = true

    /**
     * Before load, view is null and the cast yields null, so this does nothing; view itself is not
     * cleared.
     */
    override fun destroy() {
        (view as? BannerAdView)?.destroy()
    }

    override fun load() {
        val bannerView = BannerAdView(application).apply {
            setAdUnitId(adUnitId)
            setAdSize(bannerAdSize)
            // The listener is attached before loadAd, so every SDK callback for this request
            // reaches it.
            setBannerAdEventListener(AdListener())
        }

        bannerView.loadAd(adRequest)

        // Assigned after loadAd, so view is non-null as soon as load returns, whether or not the
        // ad later loads.
        view = bannerView
    }

    private inner class AdListener : BannerAdEventListener {
        override fun onAdLoaded() {
            XMediatorLogger.info(Category.yandex, YandexBannerEventMessage(this@YandexBannerAdapter, 1))
            loadListener?.onLoaded()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            XMediatorLogger.info(Category.yandex) { "Banner.onAdfailedToLoad: AdUnitId: $adUnitId, AdSize: $bannerAdSize, $error" }
            // The SDK's error code and description become the RequestFailed fields, so the caller
            // sees the network's own code.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.code,
                    reason = error.description
                )
            )
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandex, YandexBannerEventMessage(this@YandexBannerAdapter, 0))
            showListener?.onClicked()
        }

        /**
         * Leaving and returning to the app are not passed on to either listener.
         */
        override fun onLeftApplication() {
        }

        override fun onReturnedToApplication() {
        }

        /**
         * impressionData is not used; only the fact of the impression is forwarded.
         */
        override fun onImpression(impressionData: ImpressionData?) {
            XMediatorLogger.info(Category.yandex, YandexBannerEventMessage(this@YandexBannerAdapter, 2))
            showListener?.onNetworkImpression()
        }
    }
}
