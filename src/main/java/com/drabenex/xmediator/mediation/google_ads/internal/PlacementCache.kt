/*
 * Keeps at most one value per placement key in a concurrent map, logging each read, write and
 * removal; values are stored untyped and cast back to T when read.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class PlacementCache<T> {
    private val cache = ConcurrentHashMap<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    operator fun get(placement: String): T? = (cache[placement] as T?)?.let {
        XMediatorLogger.info(Category.googleAds) { "get the earned cache for the placement $placement" }
        it
    }

    fun put(ad: Any?, placement: String) {
        XMediatorLogger.info(Category.googleAds) { "put a new server result for placement $placement" }
        cache[placement] = ad
    }

    fun isAvailable(placement: String) = cache.containsKey(placement)
    /**
     * A used entry is simply removed, so the placement is available again only after a new put.
     */
    fun markUsed(placement: String) = remove(placement)

    fun remove(placement: String): Boolean {
        XMediatorLogger.info(Category.googleAds) { "remove the earned cache for the placement $placement" }
        // Returns whether an entry was present; removing an absent placement returns false.
        return cache.remove(placement) != null
    }
}
