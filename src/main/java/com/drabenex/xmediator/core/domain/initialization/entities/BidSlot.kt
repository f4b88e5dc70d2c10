package com.drabenex.xmediator.core.domain.initialization.entities

/** The creative kind a bid slot asks for. */
enum class BidType { MRAID, VAST }

/**
 * One client-bidding slot of the init response: the network's placement, its creative kind, and what
 * else the network needs to bid for it (extraInfo, e.g. Pangle's placement).
 */
data class BidSlot(val bidID: String, val bidType: BidType? = null, val extraInfo: String? = null)
