package com.drabenex.xmediator.core.infrastructure.dto

/** The app's lifetime stats, durations in whole seconds, first eCPMs by ad type. */
internal data class LifetimeStatsDto(
    val timeSinceFirstActivity: Long,
    val timeSinceLastActivity: Long,
    val sessionCount: Int,
    val firstEcpms: Map<String, Float>?,
)
