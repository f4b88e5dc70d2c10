/*
 * Keeps per-placement block expiry times in a concurrent map, checked against an injectable
 * millisecond clock.
 */
package com.drabenex.xmediator.core.infrastructure.api.networking

import java.util.concurrent.ConcurrentHashMap

internal class PlacementBlockerDefault(
    private val placementIds: ConcurrentHashMap<String, BlockEntry> = ConcurrentHashMap(),
    private val currentTime: () -> Long = ::nowMillis
) : PlacementBlocker {

    override fun block(placementId: String, millis: Long) {
        // Active blocks are not extended: a block set at 1000 for 500 expires at 1500, and a call
        // at 1200 does nothing.
        if (!isBlocked(placementId)) {
            placementIds[placementId] = BlockEntry(currentTime() + millis)
        }
    }

    override fun isBlocked(placementId: String): Boolean {
        val entry = placementIds[placementId] ?: return false
        // The comparison is strict, so at exactly 1500 that placement is already unblocked.
        return currentTime() < entry.expiresAt
    }

    companion object {
        private fun nowMillis() = System.currentTimeMillis()
    }
}
