/*
 * Pairs an interceptor with a priority and orders entries by ascending priority, so a sorted set
 * runs lower numbers first.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import okhttp3.Interceptor

internal class PrioritizedInterceptor(
    val priority: Int,
    val interceptor: Interceptor
) : Comparable<PrioritizedInterceptor> {

    override fun compareTo(other: PrioritizedInterceptor): Int {
        val priorityComparison = priority.compareTo(other.priority)
        // On equal priority, the same instance compares as 0, the same class falls back to hash
        // codes, and different classes fall back to class names.
        return if (priorityComparison == 0) {
            if (interceptor == other.interceptor) {
                0
            } else if (interceptor::class.java == other.interceptor::class.java) {
                interceptor.hashCode().compareTo(other.interceptor.hashCode())
            } else {
                interceptor::class.java.name.compareTo(other.interceptor::class.java.name)
            }
        } else {
            priorityComparison
        }
    }
}
