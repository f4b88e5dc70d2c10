package com.drabenex.xmediator.core.domain.prebid.entities

/** The params a server bidder adapter adds to the bid request. */
data class ServerBidderAdapterResponse(val params: Map<String, Any?>)
