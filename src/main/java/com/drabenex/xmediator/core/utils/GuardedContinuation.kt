/*
 * Adapts a CancellableContinuation to SafeContinuation. Both resume paths check isActive first, so
 * calls after completion or cancellation are dropped, and they pass the actual resume through
 * safeResume.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the wrapped [CancellableContinuation] only while it is active; errors thrown while
 * resuming are logged instead of propagated.
 */
internal class GuardedContinuation(private val continuation: CancellableContinuation<Any?>) : SafeContinuation<Any?> {

    override fun resume(value: Any?) {
        // Cancellation can still happen between this check and the resume, and safeResume catches
        // any resulting throw.
        if (continuation.isActive) {
            continuation.safeResume { this.resume(value) }
        }
    }

    override fun resumeWithException(throwable: Throwable) {
        if (continuation.isActive) {
            continuation.safeResume { this.resumeWithException(throwable) }
        }
    }

    /**
     * Runs block on the continuation and catches every Throwable, logging its message as a warning
     * and the full stack trace at debug level.
     */
    private fun Continuation<Any?>.safeResume(block: Continuation<Any?>.() -> Unit) = try {
        block()
    } catch (error: Throwable) {
        XMediatorLogger.warning { "Could not resume continuation: ${error.message}" }
        XMediatorLogger.debug { "Complete stack trace: ${error.stackTraceToString()}" }
    }
}
