package com.drabenex.xmediator.core.domain.initialization.entities

/** A network the SDK's backend names at initialization: its adapter's class and its parameters. */
data class BidderEntity(
    val id: String,
    val name: String,
    val className: String,
    val params: Map<String, Any?> = emptyMap(),
) {
    val parameters: Map<String, Any?> get() = params
}
