/*
 * Wraps a BidMachine rewarded ad in the mediation RewardedAdapter contract. onLoad creates the ad,
 * attaches the one shared listener and loads the prepared request; onShowed then shows it, and
 * onDestroy releases both request and ad. Until onLoad runs, isReady and onShowed do nothing
 * useful.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.app.Application

import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest

internal class StackRewardedAdapter(
    private val rewardedRequest: RewardedRequest,
    private val applicationContext: Application
) : RewardedAdapter() {

    private val listener = StackRewardedAdapterListener(this)
    private var rewardedAd: RewardedAd? = null

    /**
     * Returns false until onLoad has created the ad, then defers to the SDK's canShow.
     */
    override fun isReady(): Boolean = rewardedAd?.canShow() ?: false

    override fun onDestroy() {
        rewardedRequest.destroy()
        rewardedAd?.destroy()
    }

    override fun onLoad() {
        rewardedAd = RewardedAd(applicationContext).apply {
            setListener(listener)
            load(rewardedRequest)
        }
    }

    override fun onShowed(activity: Activity) {
        rewardedAd?.show()
    }
}
