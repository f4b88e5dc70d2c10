/*
 * Holds a server bid's parameter map, compared by value as a data class.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ServerBid(
    val params: Map<String, Any>
)
