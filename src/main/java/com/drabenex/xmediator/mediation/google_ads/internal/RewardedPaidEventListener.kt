/*
 * One object serves as both the paid-event listener and the reward listener of a rewarded adapter.
 * The secondary constructors take the logger and loadParams from a RewardedGoogleAdapter or a
 * GoogleAdsRewardedAdapter. Paid values go to the adapter's notifyPaidEvent, and rewards go to the
 * adapter's rewardListener.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

internal class RewardedPaidEventListener(
    val adapter: RewardedAdapter, private val logger: AdapterLogger, private val loadParams: AdLoadParams
) : OnPaidEventListener, OnUserEarnedRewardListener {
    constructor(adapter: RewardedGoogleAdapter) : this(adapter, adapter.logger, adapter.loadParams)
    constructor(adapter: GoogleAdsRewardedAdapter) : this(adapter, adapter.logger, adapter.loadParams)

    override fun onPaidEvent(value: AdValue) {
        logger.log { "onPaidEvent: ${value.valueMicros} ${value.currencyCode}" }
        // The paid value is forwarded together with the networkImpressionAware flag.
        adapter.notifyPaidEvent(logger, loadParams.networkImpressionAware, value)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        logger.log { "onUserEarnedReward" }
        // rewardListener is read at the moment the reward is earned. If it is null, the reward is
        // logged with logEvent rather than dropped without trace.
        val rewardListener: RewardListener? = adapter.rewardListener
        if (rewardListener != null) {
            rewardListener.onEarnReward()
        } else {
            logger.logEvent("onEarnReward")
        }
    }
}
