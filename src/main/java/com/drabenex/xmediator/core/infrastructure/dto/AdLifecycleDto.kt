package com.drabenex.xmediator.core.infrastructure.dto

/** The loaded ad's lifecycle when the event happened. */
internal data class AdLifecycleDto(
    val readinessReport: AdReadinessDto?,
    val timeToLoad: Long?,
    val timeSinceLoaded: Long,
    val numReloads: Int,
)
