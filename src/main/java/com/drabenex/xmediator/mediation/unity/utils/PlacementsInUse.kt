/*
 * Concurrent map from placement key to a weak reference to the adapter using it, so holding an
 * entry does not keep that adapter alive.
 */
package com.drabenex.xmediator.mediation.unity.utils

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class PlacementsInUse<Adapter> {
    val placements = ConcurrentHashMap<String, WeakReference<Adapter>>()

    operator fun get(key: String): WeakReference<Adapter>? = placements[key]

    operator fun set(key: String, adapter: WeakReference<Adapter>) {
        placements[key] = adapter
    }

    fun remove(key: String): WeakReference<Adapter>? = placements.remove(key)
}
