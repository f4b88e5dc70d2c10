package com.drabenex.xmediator.core.domain.initialization.entities

/** What a network is initialized with: its [key] and [name], and its parameters. */
data class InitRequest2(val key: String, val name: String, val params: Map<String, Any?>) {
    val parameters: Map<String, Any?> get() = params
    /** The network's name, as its stats record it. */
    val type: String get() = name
}
