package com.drabenex.xmediator.core.infrastructure.dto

/**
 * The init answer: the networks to initialize (each loaded by its class name, with its own
 * parameters), the toggles that are on, and the capping rules with the interval in seconds at which
 * their metrics are measured, and the pause (milliseconds) before a paced placement's request is refused.
 */
internal data class InitializationResponseDTO(
    val networks: List<NetworkDto>? = null,
    val toggles: List<String>? = null,
    val abTests: List<com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest>? = null,
    val cappingRules: List<RuleDto>? = null,
    val cappingInterval: Long? = null,
    val pacingSleepDuration: Long? = null,
    /** How sessions are kept and reported for segmentation, from the next start on. */
    val segmentationSession: com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationSessionConfiguration? = null,
    /** The placements the ad repository fills ahead; none, and every load runs its own waterfall. */
    val adRepository: AdRepositoryDto? = null,
)

internal data class NetworkDto(
    val name: String,
    val className: String,
    val params: Map<String, Any?>? = null,
)
