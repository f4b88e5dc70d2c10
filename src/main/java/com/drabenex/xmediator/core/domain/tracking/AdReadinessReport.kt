package com.drabenex.xmediator.core.domain.tracking

/** How many of the placement's ads were ready when one was shown. */
internal data class AdReadinessReport(
    val readyCount: Int,
    val totalCount: Int,
    val count: Int,
    val timeSinceFirstReady: kotlin.time.Duration?,
    val timeSinceLastReady: kotlin.time.Duration?,
)
