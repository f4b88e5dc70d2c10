/*
 * Keeps one in-memory ad cache per cache type, keyed by the type's toString, so repeated create
 * calls share it. Each cache holds its ads in a copy-on-write list. Waterfall results come in
 * through onResult, observers hear of each addition and removal, and poll takes the ad of the
 * highest instance value.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toInstanceValue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One [AdCache] per cache type, shared by the repository, its fillers and the waterfalls they run. */
internal class AdInstanceCacheServiceFactory {
    private val caches = ConcurrentHashMap<String, AdCache>()

    /**
     * On a ConcurrentMap, getOrPut keeps only the first value stored, so callers racing on one
     * type end up with the same cache.
     */
    fun create(adCacheType: AdCacheType): AdCache = caches.getOrPut(adCacheType.toString()) { InstanceCache("$adCacheType(cache)") }

    private class InstanceCache(private val tag: String) : AdCache {
        private val ads = CopyOnWriteArrayList<AdResult>()
        private val observers = CopyOnWriteArrayList<AdCache.AdCacheObserver>()

        override fun onResult(waterfallInstanceResult: WaterfallInstanceResult) {
            val added = waterfallInstanceResult as? AdResult ?: AdResult(waterfallInstanceResult)
            ads.add(added)
            AdLogger.d(tag) { "added ${added.placementId}, ${ads.size} kept" }
            observers.forEach { it.onCacheAdded(added) }
        }

        override fun addObserver(observer: AdCache.AdCacheObserver) {
            observers.add(observer)
            // A new observer hears at once of the best ad kept, and only that one, not every ad.
            peekResult()?.let(observer::onCacheAdded)
        }

        override fun removeObserver(observer: AdCache.AdCacheObserver) {
            observers.remove(observer)
        }

        override fun loadedAds(): List<AdResult> = ads.toList()

        override fun peekResult(): AdResult? = ads.maxByOrNull { it.instance.toInstanceValue() }

        override fun poll(): AdResult? {
            val taken = peekResult() ?: return null
            // If another caller removed the same ad between peek and remove, the remove fails and
            // poll retries with the next best. This way each ad is handed to exactly one caller.
            if (!ads.remove(taken)) return poll()
            AdLogger.d(tag) { "taken ${taken.placementId}, ${ads.size} kept" }
            observers.forEach { it.onRemoved(taken) }
            return taken
        }
    }
}
