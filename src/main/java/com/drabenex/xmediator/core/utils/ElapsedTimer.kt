/*
 * Measures one interval from start() to takeElapsed(), reading the time from a SystemTimeProvider.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider

class ElapsedTimer {
    val timeProvider: TimeProvider = SystemTimeProvider()

    private var startedAt: Long? = null

    fun start() {
        startedAt = timeProvider.now()
    }

    fun takeElapsed(): Long {
        // Without a prior start() the result is 0, and because startedAt is cleared afterwards, a
        // second call also returns 0.
        val start = startedAt ?: return 0L
        val elapsed = timeProvider.now() - start
        startedAt = null
        // A negative difference is clamped to 0; for example, start 100 and now 90 return 0.
        return if(elapsed < 0L) 0L else elapsed
    }
}
