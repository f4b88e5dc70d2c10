package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

/** The rewarded bid cache, on when the backend enables it; the adapter that loads a bid marks it used. */
internal sealed class RewardedOption {
    val cache = PlacementCache<BidderAdapterResponse>()
    val store get() = cache

    object Enabled : RewardedOption()
}
