package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter

/** Base for rewarded adapters: an interstitial adapter that also reports the earned reward. */
abstract class RewardedAdapter : InterstitialAdapter() {
    open var rewardListener: RewardListener? = null
}
