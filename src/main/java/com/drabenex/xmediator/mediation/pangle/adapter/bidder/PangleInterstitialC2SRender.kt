/*
 * Shows an already loaded Pangle interstitial through the InterstitialAdapter base class. onLoad
 * reports the win with the ad's own price and immediately signals loaded. onShowed attaches the
 * interaction listener and then shows the ad on the given activity. That listener forwards shows,
 * clicks and dismissals to showListener, and onDestroy detaches it.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory

class PangleInterstitialC2SRender(private val interstitialAd: PAGInterstitialAd) :
    InterstitialAdapter() {
    private val adType = "Interstitial"
    override fun onLoad() {
        // The win price is mediaExtraInfo "price" cast to Double, or null if it is absent or of
        // another type.
        interstitialAd.win(interstitialAd.mediaExtraInfo["price"] as? Double)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The listener is attached just before show so that callbacks fired during presentation
        // reach showListener.
        interstitialAd.setAdInteractionListener(interactionListener())
        interstitialAd.show(activity)
    }

    /**
     * Always returns true without asking the SDK about the ad's state.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "$adType C2S destroyed" }
        // Clearing the listener stops any later SDK callbacks from reaching showListener.
        interstitialAd.setAdInteractionListener(null)
    }

    private fun interactionListener() = object : PAGInterstitialAdInteractionListener {
        override fun onAdClicked() {
            XMediatorLogger.debug(Category.loggerCategory) { "$adType C2S clicked" }
            showListener?.onClicked()
        }

        override fun onAdShowed() {
            XMediatorLogger.debug(Category.loggerCategory) { "$adType C2S showed" }
            showListener?.onShowed()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.loggerCategory) { "$adType C2S dismissed" }
            showListener?.onDismissed()
        }
    }
}
