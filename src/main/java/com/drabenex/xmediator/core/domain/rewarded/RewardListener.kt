package com.drabenex.xmediator.core.domain.rewarded

/** The user earned the reward of a rewarded ad. */
interface RewardListener {
    fun onEarnReward()
}
