// Stand-in for the ironSource ads SDK's bidding rewarded ad (com.unity3d.ironsourceads; ad services are not
// rebuilt): a won bid's markup loads once the SDK has initialized; the ad shows on IronSourceAdActivity and
// earns its reward when its screen closes.
package com.unity3d.ironsourceads.rewarded

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceAdActivity
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.IronSourceAds

interface RewardedAdLoaderListener {
    fun onRewardedAdLoaded(rewardedAd: RewardedAd)
    fun onRewardedAdLoadFailed(error: IronSourceError)
}

interface RewardedAdListener {
    fun onRewardedAdShown(rewardedAd: RewardedAd)
    fun onRewardedAdFailedToShow(rewardedAd: RewardedAd, error: IronSourceError)
    fun onRewardedAdClicked(rewardedAd: RewardedAd)
    fun onUserEarnedReward(rewardedAd: RewardedAd)
    fun onRewardedAdDismissed(rewardedAd: RewardedAd)
}

class RewardedAd private constructor(val instanceId: String, private val adInfo: AdInfo) {
    private var listener: RewardedAdListener? = null
    private var shown = false

    fun getAdInfo(): AdInfo = adInfo

    fun setListener(listener: RewardedAdListener?) {
        this.listener = listener
    }

    fun isReadyToShow(): Boolean = !shown

    fun show(activity: Activity) {
        if (shown) return run { listener?.onRewardedAdFailedToShow(this, IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "already shown")) }
        shown = true
        IronSourceAdActivity.show("ironSource bid video $instanceId", object : IronSourceAdActivity.Events {
            override fun onOpened() { listener?.onRewardedAdShown(this@RewardedAd) }
            override fun onClicked() { listener?.onRewardedAdClicked(this@RewardedAd) }
            override fun onClosed() {
                listener?.onUserEarnedReward(this@RewardedAd)
                listener?.onRewardedAdDismissed(this@RewardedAd)
            }
        })
    }

    companion object {
        /** Loads the bid's [adm] for [instanceId]; a blank markup does not fill. */
        @JvmStatic
        fun load(instanceId: String, adm: String, listener: RewardedAdLoaderListener) = IronSourceAds.main.post {
            val error = IronSource.loadError(instanceId) ?: IronSourceError(510, "bid markup is missing").takeIf { adm.isBlank() }
            if (error != null) listener.onRewardedAdLoadFailed(error)
            else listener.onRewardedAdLoaded(RewardedAd(instanceId, AdInfo("ironsource", 0.0, instanceId)))
        }
    }
}
