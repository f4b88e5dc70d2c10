/*
 * Loads a Facebook Audience Network banner and relays the network's callbacks to the mediation
 * layer. load builds an AdView, publishes it as view, and starts a request carrying the shared
 * adListener. That listener forwards load results to loadListener, and clicks and impressions to
 * showListener. Both listeners are read only when a callback fires, so they must be set before the
 * network calls back. destroy releases the AdView.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.loggerCategory
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

internal class FacebookBannerAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams
) : BannerAdapter {

    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    private var adView: AdView? = null
    override var networkImpressionAware: Boolean = true

    private val adListener = object : AdListener {
        override fun onAdClicked(ad: Ad?) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner Clicked" }
            showListener?.onClicked()
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner loaded" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        // Every error is reported as RequestFailed carrying the network's errorCode; showListener
        // is not told.
        override fun onError(ad: Ad?, error: AdError) {
            XMediatorLogger.info(Category.loggerCategory) {
                "FAILED TO LOAD AD: error:$error"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error.errorCode
                )
            )
        }

        override fun onLoggingImpression(ad: Ad?) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner impression track" }
            showListener?.onNetworkImpression()
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "DESTROY" }
        // Only the AdView is destroyed; view and adView keep their references until a later load
        // replaces them.
        this.adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "LOAD" }
        val placementID = params.placementId
        val bidResponse = params.payload
        val adView = AdView(applicationContext, placementID, bidResponse)
        this.adView = adView
        // view is set before the request finishes, so callers can read it as soon as load returns,
        // before onAdLoaded.
        this.view = adView

        XMediatorLogger.debug(Category.loggerCategory) { "ABOUT TO LOAD bidResponse .... $bidResponse" }
        val adConfig = adView.buildLoadAdConfig().run {
            withAdListener(adListener)
            // A present payload is passed as the bid response; with no payload, withBid is skipped
            // and the placement is requested alone.
            bidResponse?.let { withBid(it) }
            build()
        }

        adView.loadAd(adConfig)
    }
}
