package com.drabenex.xmediator.core.utils

/**
 * A continuation that a callback resumes at most once; later or failing resumes are ignored.
 */
internal interface SafeContinuation<in T> {
    fun resume(value: T)
    fun resumeWithException(throwable: Throwable)
}
