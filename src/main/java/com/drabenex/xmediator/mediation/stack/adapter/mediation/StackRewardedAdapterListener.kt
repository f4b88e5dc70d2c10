/*
 * Translates BidMachine rewarded callbacks into calls on the adapter's load, show and reward
 * listeners, logging each one first. Every forward uses a safe call, so a callback that arrives
 * while the matching listener is null is only logged.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.utils.BMError

internal class StackRewardedAdapterListener(
    private val adapter: StackRewardedAdapter
) : RewardedListener {

    override fun onAdClicked(rewardedAd: RewardedAd) {
        XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked" }
        adapter.showListener?.onClicked()
    }

    /**
     * Every close is forwarded as a dismissal, whatever wasFilled says.
     */
    override fun onAdClosed(rewardedAd: RewardedAd, wasFilled: Boolean) {
        XMediatorLogger.debug(Category.loggerCategory) { "onAdClosed" }
        adapter.showListener?.onDismissed()
    }

    /**
     * Expiry goes to the show listener as a failed show named "expired" with no adapter code, and
     * is logged at warning level.
     */
    override fun onAdExpired(rewardedAd: RewardedAd) {
        XMediatorLogger.warning(Category.loggerCategory) { "onAdExpired: $adapter" }
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "expired"))
    }

    /**
     * One SDK impression produces two signals, onShowed before onNetworkImpression, so onShowed
     * reaches the listener only at impression time, not when show() is called.
     */
    override fun onAdImpression(rewardedAd: RewardedAd) {
        XMediatorLogger.debug(Category.loggerCategory) { "onAdImpression" }
        adapter.showListener?.onShowed()
        adapter.showListener?.onNetworkImpression()
    }

    /**
     * The SDK's error code and message are copied into RequestFailed, so the mediation layer gets
     * the network's own failure details.
     */
    override fun onAdLoadFailed(rewardedAd: RewardedAd, error: BMError) {
        XMediatorLogger.debug(Category.loggerCategory) { "onAdLoadFailed: $error" }
        adapter.loadListener?.onFailedToLoad(
            AdapterLoadError.RequestFailed(
                adapterCode = error.code,
                reason = error.message
            )
        )
    }

    /**
     * The creative id comes from the auction result and is null when the SDK has none.
     */
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }
        adapter.loadListener?.onLoaded(rewardedAd.auctionResult?.creativeId)
    }

    override fun onAdRewarded(rewardedAd: RewardedAd) {
        XMediatorLogger.debug(Category.loggerCategory) { "onAdRewarded" }
        adapter.rewardListener?.onEarnReward()
    }

    /**
     * Unlike the expiry path, show failures carry the SDK code and message, and they are logged at
     * error level.
     */
    override fun onAdShowFailed(rewardedAd: RewardedAd, error: BMError) {
        XMediatorLogger.error(Category.loggerCategory) { "onAdShowFailed: $error" }
        adapter.showListener?.onFailedToShow(
            AdapterShowError.ShowFailed(
                adapterCode = error.code,
                errorName = error.message
            )
        )
    }
}
