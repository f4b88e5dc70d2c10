package com.drabenex.xmediator.core.domain.tracking

/** The SDK's own install id (xifa), which the developer settings show and regenerate. */
interface XifaProvider {
    suspend fun provide(): String
    suspend fun reset()

    suspend fun xifa(): String = provide()
    suspend fun regenerate() = reset()
}
