/*
 * Buffers recent log entries in memory with their log time, dropping the oldest once capacity is
 * reached.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CacheLogger(
    capacity: Int = 50,
    private val timeProvider: TimeProvider = CoreServices(),
) {
    val cache = LruList<CachedLog>(
        capacity = capacity
    )

    /**
     * Returns the buffered entries, oldest first, and empties the buffer.
     */
    fun clear() = cache.toList().also {
        cache.clear()
    }

    fun log(category: Category, level: Level, message: () -> String) {
        // The message lambda is kept unevaluated.
        cache.add(CachedLog(timeProvider.now(), category, level, message))
    }
}
