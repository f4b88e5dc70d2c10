package com.drabenex.xmediator.core.domain.waterfall.entities.bid

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork

/** A server bidder whose network started: the network that gives its bid params, and how long its start took. */
internal class BidResponse(
    val bidder: BidderEntity,
    val network: ServerBidderNetwork,
    val initElapsedMillis: Long,
)
