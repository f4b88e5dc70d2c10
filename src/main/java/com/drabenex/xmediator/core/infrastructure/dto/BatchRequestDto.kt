package com.drabenex.xmediator.core.infrastructure.dto

/** The body of one events upload: the batch's events, the app's ad format, its A/B tests and the debug flags. */
internal data class BatchRequestDto(
    val items: List<BatchEventItemDto>,
    val adSize: String?,
    val adFormatInfo: Map<String, Any?>?,
    val experiments: List<ExperimentDto>,
    val test: Boolean,
    val verbose: Boolean,
)
