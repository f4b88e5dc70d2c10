/*
 * Readiness counts and ready times, reported inside AdLifecycleDto.
 */
package com.drabenex.xmediator.core.infrastructure.dto

internal data class AdReadinessDto(
    val numReady: Int,
    val numLoaded: Int,
    val count: Int,
    val firstReadyTime: Long?,
    val lastReadyTime: Long?,
)
