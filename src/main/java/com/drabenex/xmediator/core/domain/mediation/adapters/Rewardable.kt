package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.rewarded.RewardListener

/** A fullscreen ad that earns a reward, told to [rewardListener]. */
interface Rewardable {
    var rewardListener: RewardListener?
}
