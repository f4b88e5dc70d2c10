package com.drabenex.xmediator.core.utils

/**
 * A continuation that a callback resumes at most once; later or failing resumes are ignored.
 */
interface SafeContinuation<in T> : (T) -> Unit {
    fun resume(value: T)
    /** Lets a callback resume it by a plain call, `continuation(value)`. */
    override fun invoke(value: T) = resume(value)
    fun resumeWithException(throwable: Throwable)
}
