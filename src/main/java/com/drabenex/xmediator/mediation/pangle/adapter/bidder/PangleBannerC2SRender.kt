/*
 * Presents an already loaded Pangle banner ad through the BannerAdapter contract. load reports the
 * win to the SDK using the ad's own price, attaches the interaction listener, exposes the SDK's
 * banner view and then signals loadListener. Clicks and dismissals are forwarded to showListener,
 * which the caller assigns; destroy releases the SDK ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

class PangleBannerC2SRender(private val bannerAd: PAGBannerAd) : BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Stays false here; onAdShowed below only logs and never notifies showListener.
     */
    override var networkImpressionAware = false
    override fun load() {
        // The win price comes from mediaExtraInfo "price"; it is null when that key is missing or
        // the value is not a Double.
        bannerAd.win(bannerAd.mediaExtraInfo["price"] as? Double)
        bannerAd.setAdInteractionListener(
            interactionListener()
        )
        view = bannerAd.bannerView
        // onLoaded fires after the interaction listener is attached and view is set, so a listener
        // that reads view synchronously here sees the banner.
        loadListener?.onLoaded()
    }

    override fun destroy() {
        bannerAd.destroy()
    }

    private fun interactionListener() = object : PAGBannerAdInteractionListener {
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner C2S clicked" }
            // showListener is read when the click happens, so a listener assigned after load still
            // receives it.
            showListener?.onClicked()
        }

        // Only logs; no listener is notified.
        override fun onAdShowed() {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner C2S showed" }
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner C2S dismissed" }
            showListener?.onDismissed()
        }
    }
}
