/*
 * Keeps an in-memory cache of waterfalls for each placement, and each entry expires after a ttl
 * set for that placement. Two concurrent maps use the placement id as the key: ttls holds the
 * allowed age, and waterfalls holds the waterfall with the time it was saved. saveWaterfall keeps
 * nothing until saveTtl has stored a ttl for that placement, and a null ttl removes both entries.
 * Reads check the ttl, then the entry, then its age, and an entry that is too old loses its
 * waterfall but keeps its ttl.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.infrastructure.dto.Waterfall
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class CacheRepository {
    /**
     * Pairs a waterfall with the timeProvider.now() value taken when it was saved, which is used
     * later to compute its age.
     */
    data class WaterfallResponseDTOCacheable(val waterfall: Waterfall, val timestamp: Long)

    private val timeProvider: TimeProvider = SystemTimeProvider()
    private val waterfalls: ConcurrentHashMap<String, WaterfallResponseDTOCacheable> = ConcurrentHashMap()
    private val ttls: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    fun getCachedWaterfall(placementId: String): Waterfall? {
        /**
         * With no ttl, caching is off for this placement, so the method returns null without
         * looking at waterfalls.
         */
        val cachedTtl = ttls[placementId]
            ?: run {
                XMediatorLogger.debug(Category.cache) {
                    cacheEmptyMessage(placementId)
                }
                return null
            }

        val cachedEntry = waterfalls[placementId]
            ?: run {
                XMediatorLogger.debug(Category.cache) {
                    cacheMissMessage(placementId)
                }
                return null
            }

        /**
         * Age and ttl are in the units of timeProvider.now(). For example, an entry saved at 1000
         * with ttl 500 counts as expired when read at 1500, since 500 >= 500, but is still served
         * at 1499.
         */
        val elapsedTime = timeProvider.now() - cachedEntry.timestamp
        if (elapsedTime >= cachedTtl) {
            // Expired entries are dropped; the ttl itself is kept
            XMediatorLogger.debug(Category.cache) {
                cacheExpiredMessage(placementId, elapsedTime, cachedTtl)
            }
            waterfalls.remove(placementId)
            return null
        } else {
            XMediatorLogger.debug(Category.cache) {
                cachedResponseMessage(placementId)
            }
            // Reads the map again instead of using cachedEntry, so if another thread removed the
            // entry since the lookup, this returns null.
            return waterfalls[placementId]?.waterfall
        }
    }

    fun clear() {
        XMediatorLogger.debug(Category.cache, { clearCacheMessage() })

        waterfalls.clear()
        ttls.clear()
    }

    fun saveWaterfall(placementId: String, waterfall: Waterfall) {
        // Without a stored ttl the waterfall is dropped without notice, so callers must call
        // saveTtl first.
        if (ttls[placementId] != null) {
            XMediatorLogger.debug(Category.cache) {
                savingResponseMessage(placementId)
            }
            waterfalls[placementId] =
                WaterfallResponseDTOCacheable(waterfall = waterfall, timestamp = timeProvider.now())
        }
    }

    fun saveTtl(placementId: String, ttl: Long?) {
        if (ttl != null) {
            XMediatorLogger.debug(Category.cache) {
                savingTtlMessage(ttl, placementId)
            }
            // Replaces any earlier ttl, but a stored waterfall keeps its timestamp, so the new ttl
            // is measured against its existing age.
            ttls[placementId] = ttl
        } else if (ttls.containsKey(placementId)) {
            XMediatorLogger.debug(Category.cache) {
                removingCacheMessage(placementId)
            }
            waterfalls.remove(placementId)
            ttls.remove(placementId)
        }
    }

    companion object {
        private fun clearCacheMessage(): String {
            return "Clearing cache repository"
        }

        private fun removingCacheMessage(placementId: String): String {
            return "Removing cache for placement $placementId because ttl is null"
        }

        private fun savingTtlMessage(ttl: Long?, placementId: String): String {
            return "Saving ttl $ttl for placement $placementId"
        }

        private fun savingResponseMessage(placementId: String): String {
            return "Saving response for placement $placementId"
        }

        private fun cachedResponseMessage(placementId: String): String {
            return "Returning cached response for placement $placementId"
        }

        private fun cacheExpiredMessage(placementId: String, elapsedTime: Long, cachedTtl: Long): String {
            return "Cache expired for placement $placementId $elapsedTime >= $cachedTtl"
        }

        private fun cacheMissMessage(placementId: String): String {
            return "Cache empty for placement $placementId"
        }

        private fun cacheEmptyMessage(placementId: String): String {
            return "Cache empty for placement $placementId"
        }
    }
}
