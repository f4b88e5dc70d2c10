/*
 * Identifies a server bidder by id and name; unlike ClientBidConfiguration, the name is kept.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

data class ServerBidConfiguration(val bidderId: String, val bidderName: String)
