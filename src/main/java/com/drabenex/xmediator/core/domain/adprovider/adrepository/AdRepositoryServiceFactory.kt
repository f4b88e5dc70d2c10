/*
 * Builds one AdRepository per cache type and memoizes it, choosing among three implementations.
 * With the IAF v2 toggle on and sessions found in the AdSessionStore, it builds an
 * IAFFullscreenAdRepositoryService. That service covers the primary type plus every other type
 * named in the sessions' rule sequences. Otherwise, if the store reports the type as stored, it
 * builds an InterchangeableAdRepoService over rewarded and interstitial caches; failing both, it
 * builds a plain AdRepository2. Every built repository goes into the map, so repeat calls for a
 * type return the same instance and create no new caches or fillers.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheTypes
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFFullscreenAdRepositoryService
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.concurrent.ConcurrentHashMap

internal class AdRepositoryServiceFactory(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val adInstanceCacheServiceFactory: AdInstanceCacheServiceFactory,
    private val adRepositoryFillerServiceFactory: AdRepositoryFillerServiceFactory,
    private val interchangeableConfigService: AdSessionStore,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
) {

    /**
     * Keyed by the cache type's toString, so two AdCacheType values that print the same share one
     * repository.
     */
    private val repositoriesByCacheType = ConcurrentHashMap<String, AdRepository>()

    /**
     * Each elvis step falls through on null: a map hit wins first, then IAF sessions (null when
     * the toggle is off or findSessions finds nothing), then the isStored check.
     */
    fun createRepositoryService(
        adCacheType: AdCacheType,
    ): AdRepository = repositoriesByCacheType[adCacheType.toString()]
        ?: (if (XMediatorToggles.isIAFV2Enabled()) interchangeableConfigService.findSessions(adCacheType) else null)
            ?.let { config ->
                val cache = adInstanceCacheServiceFactory.create(adCacheType)
                val adRepositoryFiller = adRepositoryFillerServiceFactory.create(adCacheType)
                // Collects every type referenced by rule sequence ids, dropping ids fromCode
                // cannot map, the primary type and duplicates, so each type gets one cache;
                // sequences [A, B] and [B, primary] yield A and B.
                val otherTypes = config.flatMap { rule ->
                    rule.sequence.mapNotNull { AdCacheTypes.fromCode(it.id) }
                }
                    .filter { it != adCacheType }
                    .distinct()
                    .associateWith { adInstanceCacheServiceFactory.create(it) }
                    .toMutableMap().apply {
                        // The primary is put after the others, so it is the last entry in the
                        // insertion-ordered map copied into LinkedHashMap below.
                        this[adCacheType] = cache
                    }
                // The type list is derived again for fillers; the primary entry reuses
                // adRepositoryFiller, so it is the same object passed as primaryFillerService.
                val otherFillers = config.flatMap { rule ->
                    rule.sequence.mapNotNull { AdCacheTypes.fromCode(it.id) }
                }
                    .filter { it != adCacheType }
                    .distinct()
                    .associateWith { adRepositoryFillerServiceFactory.create(it) }
                    .toMutableMap().apply {
                        this[adCacheType] = adRepositoryFiller
                    }
                IAFFullscreenAdRepositoryService(
                    primaryAdCacheType = adCacheType,
                    primaryFillerService = adRepositoryFiller,
                    cacheServices = LinkedHashMap(otherTypes),
                    fillerServices = LinkedHashMap(otherFillers),
                    rules = config,
                    coroutineDispatchers = coroutineDispatchers,
                    uuidGenerator = RandomIdGenerator(),
                    viewabilityConfigurationService = viewabilityConfigurationService,
                ).also {
                    repositoriesByCacheType[adCacheType.toString()] = it
                }
            }
        ?: if (interchangeableConfigService.isStored(adCacheType)) {
            val interstitialType = AdCacheType.FullscreenAd.InterstitialAd
            val rewardedType = AdCacheType.FullscreenAd.RewardedAd
            val adRepositoryFiller = adRepositoryFillerServiceFactory.create(adCacheType)
            // Caches and fillers for the rewarded and interstitial types are created whatever
            // adCacheType is, while the primary filler is created for adCacheType itself.
            val interstitialCaches = adInstanceCacheServiceFactory.create(rewardedType)
            val interstitialFiller = adRepositoryFillerServiceFactory.create(rewardedType)
            val fullscreenCaches = adInstanceCacheServiceFactory.create(interstitialType)
            val fullscreenFiller = adRepositoryFillerServiceFactory.create(interstitialType)
            val adType = AdCacheTypes.toAdType(adCacheType)
            val promiseFactory = FullscreenPromiseFactory(
                interstitialCaches,
                fullscreenCaches,
                adType
            )
            InterchangeableAdRepoService(
                coroutineDispatchers = coroutineDispatchers,
                rewardedCacheService = interstitialCaches,
                interstitialCacheService = fullscreenCaches,
                primaryFillerService = adRepositoryFiller,
                rewardedFillerService = interstitialFiller,
                interstitialFillerService = fullscreenFiller,
                interchangeableFullscreenPromiseFactory = promiseFactory,
                primaryAdCacheType = adCacheType
            ).also { repositoriesByCacheType[adCacheType.toString()] = it }
        } else {
            // The same cache instance goes to the repository and to AdPromiseFactory, so promises
            // are built over the cache the repository uses.
            val cache = adInstanceCacheServiceFactory.create(adCacheType)
            AdRepository2(
                coroutineDispatchers,
                cache,
                adRepositoryFillerServiceFactory.create(adCacheType),
                AdPromiseFactory(cache, adCacheType),
                adCacheType
            ).also {
                repositoriesByCacheType[adCacheType.toString()] =
                    it
            }
        }
}
