/*
 * Holds per-session stats in concurrent maps and queues, and empties the eCPM history, latency
 * history and request counts whenever onComplete is called. networkLatencies is not cleared there.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.domain.initialization.InitializationCallback2
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

internal class SessionStats(
    val sessionManager: SessionManager2,
) : InitializationCallback2 {
    override fun onComplete() {
        ecpmHistory.clear()
        latencyHistory.clear()
        requestCounts.clear()
    }

    internal val ecpmHistory = ConcurrentHashMap<String, ConcurrentLinkedQueue<Float>>()
    internal val networkLatencies = ConcurrentHashMap<String, Long>()
    internal val latencyHistory = ConcurrentLinkedQueue<Long>()
    internal val requestCounts = ConcurrentHashMap<String, AtomicInteger>()

    /**
     * This runs after the property initializers above, so the collections already exist before
     * this object can receive onComplete.
     */
    init {
        sessionManager.observers.add(this)
    }
}
