package com.drabenex.xmediator.core.domain.initialization.entities

/** The creative kind a bid slot asks for. */
enum class BidType { MRAID, VAST }

/** One client-bidding slot of the init response: the network's placement and its creative kind. */
data class BidSlot(val bidID: String, val bidType: BidType? = null)
