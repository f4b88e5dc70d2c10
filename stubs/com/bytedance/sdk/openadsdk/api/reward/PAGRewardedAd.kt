// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): rewarded ads, which earn their
// reward when the ad's screen closes.
package com.bytedance.sdk.openadsdk.api.reward

import android.app.Activity
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity
import com.bytedance.sdk.openadsdk.api.PAGLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.loadPAGAd

class PAGRewardedRequest

class PAGRewardItem(val rewardAmount: Int, val rewardName: String)

interface PAGRewardedAdLoadListener : PAGLoadListener<PAGRewardedAd>

class PAGRewardedAd internal constructor() {
    /** What the network tells of the loaded ad (a bid's "price"); this stand-in names no price. */
    val mediaExtraInfo: Map<String, Any> = emptyMap()

    /** Tells the network that the ad's bid won the auction, at [price]. */
    fun win(price: Double?) {}

    private var listener: PAGRewardedAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGRewardedAdInteractionListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) = TTFullScreenVideoActivity.show(activity, object : PAGInterstitialAdInteractionListener {
        override fun onAdShowed() { listener?.onAdShowed() }
        override fun onAdClicked() { listener?.onAdClicked() }
        override fun onAdDismissed() {
            listener?.onUserEarnedReward(PAGRewardItem(1, "reward"))
            listener?.onAdDismissed()
        }
    })

    companion object {
        @JvmStatic
        fun loadAd(placementId: String?, request: PAGRewardedRequest, listener: PAGRewardedAdLoadListener) =
            loadPAGAd(placementId, listener) { PAGRewardedAd() }
    }
}
