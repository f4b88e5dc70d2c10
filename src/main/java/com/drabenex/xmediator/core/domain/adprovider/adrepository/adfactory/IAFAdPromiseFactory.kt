/*
 * Chooses the ad result a promise is built from. It compares the current result of every cache by
 * instance value, and falls back to a value supplied by the caller. Selection reads only the cache
 * map; the other constructor values are simply held as properties.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCache
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFiller
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toInstanceValue
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap

internal class IAFAdPromiseFactory(
    val primaryAdCacheType: AdCacheType,
    val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
    val fillerServices: LinkedHashMap<AdCacheType, AdRepositoryFiller>,
    val coroutineScope: CoroutineScope,
    uuidGenerator: RandomIdGenerator,
    val viewabilityConfigurationService: ViewabilityConfigurationService,
    val coroutineDispatchers: CoroutineDispatchers
) {

    // Picks the cached result with the highest instance value, falling back to the callback value.
    fun selectBestAdResult(callbackValue: AdResult?): AdResult? {

        val cachedResults = mutableListOf<Pair<AdCacheType, AdResult>>()

        // Iteration follows the LinkedHashMap's insertion order, so pairs enter the list in that
        // order. Caches whose peekResult returns null contribute nothing.
        cacheServices.entries.forEach { (cacheType, cache) ->
            cache.peekResult()?.let { result ->
                cachedResults += cacheType to result
            }
        }

        // maxByOrNull keeps the first of equal maxima, so on a tie the earlier-inserted cache
        // wins. For example, values 3.0, 5.0, 5.0 pick the second cache. Only the result is
        // returned; its cache type is dropped.
        val bestResult = cachedResults
            .takeIf { it.isNotEmpty() }
            ?.maxByOrNull { (_, result) -> result.instance.toInstanceValue() }
            ?.second

        // The callback value is used only when no cache holds a result. If it is null as well, the
        // method returns null.
        return if (bestResult != null) {
            IafLogger.debug("IAFAdPromiseFactory") { "create promise from best instance cache = $bestResult" }
            bestResult
        } else {
            AdLogger.info("IAFAdPromiseFactory") { "create promise from callback value = $callbackValue" }
            callbackValue
        }
    }
}
