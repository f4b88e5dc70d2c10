package com.drabenex.xmediator.core.domain.waterfall.entities.bid

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork

/** A client bidder's slots of one placement, with its started [network] and how long it took to start ([latency], ms). */
data class BidGroup(val slots: List<BidSlot>, val bidder: BidderEntity, val network: ClientBidderNetwork, val latency: Long)
