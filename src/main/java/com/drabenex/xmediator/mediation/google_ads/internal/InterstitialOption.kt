package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

/**
 * The interstitial bid cache, on when the backend enables it: a priced bid stays under its bid id, later
 * bids for that slot answer it, and the adapter that loads the winning bid uses it up.
 */
internal sealed class InterstitialOption {
    val bidStore = PlacementCache<BidderAdapterResponse>()

    fun cached(bidId: String) = bidStore.get(bidId)
    fun cache(bidId: String, response: BidderAdapterResponse) = bidStore.put(response, bidId)

    object Enabled : InterstitialOption()
}
