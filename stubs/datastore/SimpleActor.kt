// Stand-in for DataStore's message actor (DataStore keeps SimpleActor internal): a queue of messages
// whose `a` is the step run when the actor's scope completes: the completion handler is told, the
// queue is closed and each message still waiting is handed to the undelivered-message handler.
package datastore

import java.util.ArrayDeque

class SimpleActor<T> {
    private val queue = ArrayDeque<T>()
    private var closed = false

    @Synchronized
    fun offer(message: T): Boolean {
        if (closed) return false
        queue.add(message)
        return true
    }

    @Synchronized
    private fun closeAndDrain(): List<T> {
        closed = true
        val rest = ArrayList(queue)
        queue.clear()
        return rest
    }

    companion object {
        @JvmStatic
        fun a(
            onComplete: Function1<Any?, Any?>,
            actor: SimpleActor<Any?>,
            onUndelivered: Function2<Any?, Any?, Any?>,
            ex: Throwable?,
        ): Any {
            onComplete(ex)
            for (message in actor.closeAndDrain()) {
                onUndelivered(message, ex)
            }
            return Unit
        }
    }
}
