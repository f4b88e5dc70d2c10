package com.drabenex.xmediator.core.domain

/**
 * Runs a suspending block under the lock of its key.
 */
interface KeyedBlockRunner {
    suspend fun runLocked(key: String, block: suspend () -> Unit)
}
