package com.drabenex.xmediator.core.utils.logging.loggers

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Just a simple way to achieve thread safe queues which keep a capacity.
 */
internal class LruList<T>(
    private val capacity: Int,
    private val delegate: Queue<T> = ConcurrentLinkedQueue()
) : Queue<T> by delegate {
    override val size get() = delegate.size

    override fun add(element: T): Boolean {
        // When full, the oldest element is removed before adding, so size stays at capacity.
        if (size == capacity)
            poll()
        return delegate.add(element)
    }
}
