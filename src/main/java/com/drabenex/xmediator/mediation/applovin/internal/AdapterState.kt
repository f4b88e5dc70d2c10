package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo

/** A rewarded ad that a bid loaded, with what its load told; the rewarded adapter shows it. */
internal class AdapterState(val rewarded: AppLovinRewardedAd) {
    var loadInfo: AdapterLoadInfo? = null
}

/** The rewarded adapter's parameters: the bid's loaded ad. */
internal data class AdapterParams(val adapterState: AdapterState)
