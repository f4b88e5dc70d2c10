package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

// bidderName is accepted but not kept.
class ClientBidConfiguration(
    val bidderId: String,
    bidderName: String,
    val bidSlot: BidSlot
)
