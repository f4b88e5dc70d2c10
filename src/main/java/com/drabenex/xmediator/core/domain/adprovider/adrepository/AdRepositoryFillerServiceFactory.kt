/*
 * Builds one filler per cache type and keeps it, keyed by the type's toString, so every caller for
 * a type shares the same filler. Each filler is wired to the cache that
 * AdInstanceCacheServiceFactory gives out for that type. The placement resolver, the state factory
 * and the filler therefore all see the same ads. createRetryService logs under the type's retry
 * tag.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheTypes
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolver
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.buffer.RetryService
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.ConcurrentHashMap

/** One filler per cache type: it runs the waterfalls of the type's placements into the type's cache. */
internal class AdRepositoryFillerServiceFactory(
    private val adInstanceCacheServiceFactory: AdInstanceCacheServiceFactory,
    private val coroutineDispatchers: CoroutineDispatchers,
) {
    private val fillers = ConcurrentHashMap<String, AdRepositoryFiller>()

    /**
     * The lambda runs only when no filler is stored yet for the type; later calls return the
     * stored one.
     */
    fun create(adCacheType: AdCacheType): AdRepositoryFiller = fillers.getOrPut(adCacheType.toString()) {
        // The cache is fetched once and passed to all three parts, which must agree on what is
        // kept.
        val cache = adInstanceCacheServiceFactory.create(adCacheType)
        AdRepositoryFillerServiceDefault(
            adCacheType,
            AdPlacementResolver(AdCacheTypes.toAdType(adCacheType), cache),
            AdPlacementProviderFactory(cache, SystemTimeProvider()),
            coroutineDispatchers,
            cache,
        )
    }
}

/** The retries of one filler; they pause while the app is in the background. */
internal fun createRetryService(coroutineDispatchers: CoroutineDispatchers, adCacheType: AdCacheType) =
    RetryService(AppVisibilityState(), coroutineDispatchers) { message -> AdLogger.d("$adCacheType(retry)") { message } }
