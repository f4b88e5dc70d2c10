/*
 * Serializes suspend blocks across every caller through one shared permit, whatever key is passed;
 * the key only labels the log lines.
 */
package com.drabenex.xmediator.core.domain

import kotlinx.coroutines.sync.Semaphore

/** Runs blocks one at a time through a single-permit semaphore, logging acquire, release and errors. */
internal class GlobalSemaphoreService : KeyedBlockRunner {
    /**
     * Kept public so the companion message builders can read availablePermits.
     */
    val semaphore = Semaphore(1)

    override suspend fun runLocked(key: String, block: suspend () -> Unit) {
        // Logged before acquiring, so "0 of 1 permits" shows that this call is about to wait.
        logDebug("$key(semaphore)") { acquireMessage(block, this) }

        semaphore.acquire()
        try {
            block()
        } catch (t: Throwable) {
            // Any Throwable from the block, cancellation included, is logged and not rethrown, so
            // the caller sees a normal return.
            logError("$key(semaphore)") { "error executing ${block.hashCode()}: ${t.message}" }
        } finally {
            logDebug("$key(semaphore)") { releaseMessage(block, this) }
            // Releasing in finally ensures a failing block never keeps the only permit, which
            // would stall every later caller.
            semaphore.release()
        }
    }

    companion object {
        @JvmStatic
        fun acquireMessage(block: Any, service: GlobalSemaphoreService) =
            "acquire ${block.hashCode()} with ${service.semaphore.availablePermits} of 1 permits"

        @JvmStatic
        fun releaseMessage(block: Any, service: GlobalSemaphoreService) =
            "release ${block.hashCode()} with ${service.semaphore.availablePermits} of 1 permits"
    }
}
