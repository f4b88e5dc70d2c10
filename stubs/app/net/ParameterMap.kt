// Stand-in for a relocated (shrinker-renamed) copy of an HTTP client's idle-connection pool: entries
// kept for a while on a task runner and then dropped.
package app.net

import okhttp3.internal.concurrent.TaskRunner
import java.util.concurrent.TimeUnit

class ParameterMap(@JvmField val taskRunner: TaskRunner, @JvmField val timeUnit: TimeUnit) {
    private val entries = LinkedHashMap<String, Long>()

    @Synchronized
    fun put(key: String) {
        entries[key] = System.nanoTime()
    }

    /** Drops the entries older than [keepAlive] units; returns how many stay. */
    @Synchronized
    fun evict(keepAlive: Long): Int {
        val limit = System.nanoTime() - timeUnit.toNanos(keepAlive)
        entries.entries.removeAll { it.value < limit }
        return entries.size
    }
}
