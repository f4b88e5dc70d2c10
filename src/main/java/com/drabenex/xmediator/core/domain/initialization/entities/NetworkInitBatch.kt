package com.drabenex.xmediator.core.domain.initialization.entities

/** The networks an init answer names, to start together within [timeout] (ms). */
internal class NetworkInitBatch(val networks: List<NetworkResultAttributes>, val timeout: Long)

/** A network of the init answer: loaded by [className], started with [params] when [enabled]. */
internal class NetworkResultAttributes(
    val name: String,
    val className: String,
    val params: Map<String, Any?>,
    val enabled: Boolean = true,
)
