/*
 * Holds one immutable snapshot of lifetime stats, where firstEcpms is null if eCPMs weren't
 * loaded.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlin.time.Duration

internal data class LifetimeStatsReport(
    val timeSinceFirstActivity: Duration,
    val timeSinceLastActivity: Duration,
    val sessionCount: Int,
    val firstEcpms: Map<AdType, Float>?
)
