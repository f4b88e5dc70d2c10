/*
 * Keeps distinct items in a thread-safe copy-on-write set that iterates in insertion order. peek
 * and pop take the oldest item and trimTo drops the newest ones. Only snapshotDescending orders
 * items by their comparison.
 */
package com.drabenex.xmediator.core.domain.cache

import java.util.concurrent.CopyOnWriteArraySet

class ComparableSetCache<T : Comparable<T>>(
    override val name: String
) : ValueCache<T> {

    private val values = CopyOnWriteArraySet<T>()

    override fun addAll(value: List<T>): Boolean = values.addAll(value)

    override fun peek(): T? = values.firstOrNull()

    /**
     * remove returns false if another thread removed the item first, and pop then returns null.
     */
    override fun pop(): T? = values.firstOrNull()?.let { item ->
        if (values.remove(item)) item else null
    }

    override fun size(): Int = values.size

    override fun trimTo(maxSize: Int): List<T> {
        val removed = mutableListOf<T>()
        while (values.size > maxSize) {
            // Removes from the newest end: with five items and maxSize 3, the last two added are
            // removed and returned.
            val item = values.lastOrNull() ?: break
            if (values.remove(item)) {
                removed.add(item)
            } else break
        }
        return removed
    }

    override fun snapshotDescending(): List<T> =
        values.toTypedArray().sortedDescending().toList()
}
