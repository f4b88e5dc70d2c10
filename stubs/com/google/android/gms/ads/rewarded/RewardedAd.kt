// Stand-in for Google Mobile Ads' rewarded ad (an ad service is not rebuilt here): it loads and
// shows like the interstitial stand-in and grants its reward once shown.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.PlainFullScreenAd
import com.google.android.gms.ads.interstitial.loadPlain

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class RewardedAd private constructor(adUnitId: String) : PlainFullScreenAd(adUnitId) {
    /** Shows the ad; once it is on screen the reward goes to [listener]. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        show(activity)
        listener.onUserEarnedReward(object : RewardItem {
            override fun getAmount() = 1
            override fun getType() = "reward"
        })
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            loadPlain(adUnitId, { RewardedAd(adUnitId) }, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}
