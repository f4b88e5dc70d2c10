package com.drabenex.xmediator.core.domain.cache

/**
 * A named cache of comparable values (ComparableSetCache), with the members its callers use.
 */
interface ValueCache<T> {
    val name: String
    fun addAll(value: List<T>): Boolean
    fun peek(): T?
    fun pop(): T?
    fun size(): Int
    /** Removes values until at most [maxSize] remain and returns the removed ones. */
    fun trimTo(maxSize: Int): List<T>
    fun snapshotDescending(): List<T>
}
