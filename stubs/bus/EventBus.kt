// Stand-in for a relocated (shrinker-renamed) copy of Firebase's event subscriber: handlers run on an
// executor when an event is published.
package bus

import java.util.concurrent.Executor

class EventBus(@JvmField val defaultExecutor: Executor) {
    private val handlers = ArrayList<Pair<Executor, (Any?) -> Unit>>()

    @Synchronized
    fun subscribe(executor: Executor, handler: (Any?) -> Unit) {
        handlers.add(executor to handler)
    }

    fun publish(event: Any?) {
        val current = synchronized(this) { ArrayList(handlers) }
        for ((executor, handler) in current) {
            executor.execute { handler(event) }
        }
    }
}
