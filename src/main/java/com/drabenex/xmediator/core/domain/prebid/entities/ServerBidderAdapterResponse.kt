package com.drabenex.xmediator.core.domain.prebid.entities

/** The params a server bidder adapter adds to the bid request. */
data class ServerBidderAdapterResponse(val params: Map<String, Any?>) {
    /** The params with a value, as a server bid carries them. */
    val serverParams: Map<String, Any> get() = params.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
