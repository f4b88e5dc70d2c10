package com.drabenex.xmediator.core.domain

import kotlinx.coroutines.sync.Semaphore

/** Runs blocks one at a time through a single-permit semaphore, logging acquire, release and errors. */
internal class GlobalSemaphoreService : KeyedBlockRunner {
    val semaphore = Semaphore(1)

    override suspend fun runLocked(key: String, block: suspend () -> Unit) {
        logDebug("$key(semaphore)") { "acquire ${block.hashCode()} with ${semaphore.availablePermits} of 1 permits" }

        semaphore.acquire()
        try {
            block()
        } catch (t: Throwable) {
            // Any Throwable from the block, including cancellation, is logged and not rethrown,
            // and the finally step still frees the permit.
            logError("$key(semaphore)") { "error executing ${block.hashCode()}: ${t.message}" }
        } finally {
            logDebug("$key(semaphore)") { "release ${block.hashCode()} with ${semaphore.availablePermits} of 1 permits" }
            semaphore.release()
        }
    }
}
