/*
 * Records one client bidder's outcome: its configuration, either an InstanceError or a ClientBid,
 * and the latency as a Duration.
 */
package com.drabenex.xmediator.core.domain.prebid.entities

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import kotlin.time.Duration

data class ClientBidResult(
    val configuration: ClientBidConfiguration,
    val value: Either<InstanceError, ClientBid>,
    val latency: Duration,
)
