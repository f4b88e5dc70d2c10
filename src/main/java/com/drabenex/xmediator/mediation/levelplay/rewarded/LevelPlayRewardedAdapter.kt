/*
 * Wraps one LevelPlay rewarded ad of the ad unit for the host's rewarded flow. The ad object and
 * its listener are created with the adapter. onLoad requests a load, and onShowed shows the ad in
 * the load params' ad space. The inner listener sends load success and failure to the load
 * listener, and display, display failure, click and close to the show listener. It sends the
 * reward to the reward listener, and it logs failures as warnings. onDestroy only detaches the
 * listener, and the ad object stays with the adapter.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerDisplayErrorMessage
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerLoadErrorMessage
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * A LevelPlay rewarded ad of one ad unit: one ad per adapter, shown in the ad space of the load
 * params; its callbacks go to the load, show and reward listeners.
 */
internal class LevelPlayRewardedAdapter(private val loadParams: LevelPlayLoadParams) : RewardedAdapter() {
    /**
     * The ad is created once with its listener, so every load and show of this adapter goes
     * through the same LevelPlay rewarded ad.
     */
    private val ad = LevelPlayRewardedAd(loadParams.adUnitId).apply { setListener(Listener()) }

    /**
     * Readiness comes straight from the LevelPlay ad.
     */
    override fun isReady(): Boolean = ad.isAdReady()

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory()) { "#Rewarded ${hashCode()} called onLoad with params: $loadParams" }
        // The outcome comes back through the inner listener's onAdLoaded or onAdLoadFailed.
        ad.loadAd()
    }

    override fun onShowed(activity: Activity) {
        // The ad space from the load params is used as the placement name.
        ad.showAd(activity, loadParams.adSpace)
    }

    override fun onDestroy() {
        // Once the listener is cleared, callbacks for this ad stop reaching the load, show and
        // reward listeners.
        ad.setListener(null)
    }

    private inner class Listener : LevelPlayRewardedAdListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            loadListener?.onLoaded()
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.warning(Category.loggerCategory()) { LevelPlayBannerLoadErrorMessage(error, 2).invoke() as String }
            // The error code and message become the adapter code and reason of the load error.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.loggerCategory()) { LevelPlayBannerDisplayErrorMessage(error, adInfo, 2).invoke() as String }
            // The failure is logged and also reported, with LevelPlay's code and message as the
            // adapter code and error name.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            showListener?.onClicked()
        }

        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            // Neither the reward details nor the ad info are passed on. The reward listener gets
            // only the event.
            rewardListener?.onEarnReward()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            // Closing the ad is reported to the show listener as a dismissal.
            showListener?.onDismissed()
        }
    }
}
