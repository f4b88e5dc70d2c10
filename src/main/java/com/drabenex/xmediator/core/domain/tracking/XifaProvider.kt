package com.drabenex.xmediator.core.domain.tracking

/** The SDK's own install id (xifa), which the developer settings show and regenerate. */
interface XifaProvider {
    suspend fun xifa(): String
    suspend fun regenerate()
}
