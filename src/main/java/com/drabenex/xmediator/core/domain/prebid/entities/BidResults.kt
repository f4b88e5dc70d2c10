/*
 * Holds server bid results and client bid results as two separate lists.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

class BidResults(
    val serverBidResults: List<ServerBidResult>,
    val clientBidResults: List<ClientBidResult>
)
