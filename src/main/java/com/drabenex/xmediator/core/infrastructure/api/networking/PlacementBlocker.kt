package com.drabenex.xmediator.core.infrastructure.api.networking

/** Placements whose waterfall requests are held back until a time the backend named (its pacing answer). */
internal interface PlacementBlocker {
    fun block(placementId: String, millis: Long)
    fun isBlocked(placementId: String): Boolean
}

/** A placement's block, which lasts until [expiresAt] (epoch milliseconds). */
internal class BlockEntry(val expiresAt: Long)
