package com.drabenex.xmediator.core.infrastructure.dto

/** The waterfall answer: the instances to try for the placement, in order. */
internal data class Waterfall(
    val placementId: String? = null,
    val instances: List<WaterfallInstanceDto>? = null,
)

/** One instance: the network that serves it, loaded by [className], and its parameters. */
internal data class WaterfallInstanceDto(
    val id: String,
    val network: String,
    val className: String? = null,
    val params: Map<String, Any?>? = null,
)
