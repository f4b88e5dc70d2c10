package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * One object serves as both the paid-event and the reward listener of a rewarded ad.
 */
internal class RewardedPaidEventListener(
    val adapter: RewardedGoogleAdapter
) : OnPaidEventListener, OnUserEarnedRewardListener {

    override fun onPaidEvent(value: AdValue) {
        adapter.logger.log { "onPaidEvent: ${value.valueMicros} ${value.currencyCode}" }
        adapter.notifyPaidEvent(adapter.logger, adapter.loadParams.networkImpressionAware, value)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        adapter.logger.log { "onUserEarnedReward" }
        val logger = adapter.logger
        // Read once per reward. If no listener is set, the reward is only logged and never
        // delivered.
        val rewardListener: RewardListener? = adapter.rewardListener
        if (rewardListener != null) {
            rewardListener.onEarnReward()
        } else {
            logger.logEvent("onEarnReward")
        }
    }
}
