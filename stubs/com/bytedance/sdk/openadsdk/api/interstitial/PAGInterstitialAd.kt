// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): interstitial ads.
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity
import com.bytedance.sdk.openadsdk.api.PAGLoadListener
import com.bytedance.sdk.openadsdk.api.loadPAGAd

class PAGInterstitialRequest

interface PAGInterstitialAdLoadListener : PAGLoadListener<PAGInterstitialAd>

interface PAGInterstitialAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

class PAGInterstitialAd internal constructor() {
    /** What the network tells of the loaded ad (a bid's "price"); this stand-in names no price. */
    val mediaExtraInfo: Map<String, Any> = emptyMap()

    /** Tells the network that the ad's bid won the auction, at [price]. */
    fun win(price: Double?) {}

    private var listener: PAGInterstitialAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) = TTFullScreenVideoActivity.show(activity, object : PAGInterstitialAdInteractionListener {
        override fun onAdShowed() { listener?.onAdShowed() }
        override fun onAdClicked() { listener?.onAdClicked() }
        override fun onAdDismissed() { listener?.onAdDismissed() }
    })

    companion object {
        @JvmStatic
        fun loadAd(placementId: String?, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) =
            loadPAGAd(placementId, listener) { PAGInterstitialAd() }
    }
}
