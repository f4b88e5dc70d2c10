package com.drabenex.xmediator.core.infrastructure.dto

/**
 * The init answer: the networks to initialize (each loaded by its class name, with its own
 * parameters) and the toggles that are on.
 */
internal data class InitializationResponseDTO(
    val networks: List<NetworkDto>? = null,
    val toggles: List<String>? = null,
    val abTests: List<com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest>? = null,
)

internal data class NetworkDto(
    val name: String,
    val className: String,
    val params: Map<String, Any?>? = null,
)
