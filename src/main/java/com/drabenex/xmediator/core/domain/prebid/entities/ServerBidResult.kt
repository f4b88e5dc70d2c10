/*
 * Records one server bidder's outcome: its configuration, either an InstanceError or a ServerBid,
 * and the latency as a Duration.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import kotlin.time.Duration

data class ServerBidResult(
    val configuration: ServerBidConfiguration,
    val value: Either<InstanceError, ServerBid>,
    val latency: Duration,
)
