package com.drabenex.xmediator.core.infrastructure.dto

/** A fullscreen ad's show: its delays and times (ms), the show error, and whether its close was forced. */
internal data class FullscreenShowDto(
    val closeDelay: Long?,
    val openDelay: Long,
    val timeToClose: Long?,
    val showError: String?,
    val clickedClose: Boolean?,
    val creativeType: String?,
)
