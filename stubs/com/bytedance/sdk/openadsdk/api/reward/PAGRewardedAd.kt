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

interface PAGRewardedAdInteractionListener : PAGInterstitialAdInteractionListener {
    fun onUserEarnedReward(rewardItem: PAGRewardItem)
    fun onUserEarnedRewardFail(code: Int, message: String?)
}

class PAGRewardedAd internal constructor() {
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
