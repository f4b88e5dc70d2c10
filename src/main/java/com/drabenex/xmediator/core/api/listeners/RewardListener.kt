package com.drabenex.xmediator.core.api.listeners

/** The user earned the reward of a rewarded ad. */
interface RewardListener {
    fun onEarnedReward(placementId: String) {}
}
