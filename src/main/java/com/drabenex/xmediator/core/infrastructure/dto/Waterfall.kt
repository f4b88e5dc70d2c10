package com.drabenex.xmediator.core.infrastructure.dto

/**
 * The waterfall answer: the instances to try for the placement, in order, and for a banner the
 * seconds after which it loads again (none: it does not refresh).
 */
internal data class Waterfall(
    val placementId: String? = null,
    val instances: List<WaterfallInstanceDto>? = null,
    val refreshTime: Long? = null,
)

/** One instance: the network that serves it, loaded by [className], and its parameters. */
internal data class WaterfallInstanceDto(
    val id: String,
    val network: String,
    val className: String? = null,
    val params: Map<String, Any?>? = null,
)
