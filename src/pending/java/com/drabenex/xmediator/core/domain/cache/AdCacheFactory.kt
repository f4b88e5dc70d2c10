/*
 * Chooses the instance-caching service for an ad cache type. When the adapter repository holds a
 * block for that type, it wraps one of nine shared set caches in a WaterfallResultProvider,
 * together with the discarded-instances repository and the block's index. Otherwise it returns the
 * shared instanceCacheService. The caches are lazy companion properties, so every factory instance
 * uses the same cache for a given type.
 */
package com.drabenex.xmediator.core.domain.cache

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCacheService
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository

class AdCacheFactory(instanceCachingConfigurationProvider: CacheDefaults) {

    fun instanceCachingFor(adCacheType: AdCacheType): InstanceCacheService =
        provideInstanceCachingPolicy(adCacheType)?.let {
            val cache = provideCacheFor(adCacheType)
            // A block's presence is what turns on per-type caching here, and its index is the only
            // part of the block used.
            WaterfallResultProvider(
                cache,
                CappingDependencies.discardedCachedInstancesRepository.value,
                it.index
            )
        } ?: run {
            // Used when no repository instance is loaded or it has no block for this type.
            CappingDependencies.instanceCacheService.value
        }

    /**
     * Looks up the instance caching configuration for [adCacheType], if one has been loaded.
     */
    private fun provideInstanceCachingPolicy(adCacheType: AdCacheType) = AdapterRepository.instance
        ?.blocks?.get(adCacheType)

    /**
     * Each inner when is an expression over every kind or size, so adding a new entry fails to
     * compile until it gets a branch here.
     */
    private fun provideCacheFor(adCacheType: AdCacheType): ValueCache<Cacheable<Any>> {
        return when (adCacheType) {
            is AdCacheType.Special -> when (adCacheType.kind) {
                AdCacheType.SpecialKind.AppOpen -> appOpenCache
                AdCacheType.SpecialKind.Adaptive -> bannerAdaptiveCache
                AdCacheType.SpecialKind.Mrec -> bannerMrecCache
            }
            is AdCacheType.Placement -> when (adCacheType.kind) {
                AdCacheType.PlacementKind.Interstitial -> interstitialCache
                AdCacheType.PlacementKind.NativeCompact -> nativeCacheCompact
                AdCacheType.PlacementKind.BannerTablet -> bannerTabletCache
                AdCacheType.PlacementKind.BannerPhone -> bannerPhoneCache
            }
            is AdCacheType.NativeAd -> when (adCacheType.size) {
                Native.Size.COMPACT -> nativeCacheStandard
                Native.Size.STANDARD -> rewardedCache
            }
        }
    }

    /**
     * Each cache is built on first access and then reused by all callers. lazy uses synchronized
     * initialization by default, so concurrent first calls get the same instance.
     */
    companion object {
        private val appOpenCache by lazy { AdCacheFactory.createAppOpenCache() }
        private val rewardedCache by lazy { AdCacheFactory.createRewardedCache() }
        private val interstitialCache by lazy { AdCacheFactory.createInterstitialCache() }
        private val nativeCacheStandard by lazy { AdCacheFactory.createNativeStandardCache() }
        private val nativeCacheCompact by lazy { AdCacheFactory.createNativeCompactCache() }
        private val bannerTabletCache by lazy { AdCacheFactory.createBannerTabletCache() }
        private val bannerPhoneCache by lazy { AdCacheFactory.createBannerPhoneCache() }
        private val bannerMrecCache by lazy { AdCacheFactory.createBannerMrecCache() }
        private val bannerAdaptiveCache by lazy { AdCacheFactory.createBannerAdaptiveCache() }

        /**
         * The create functions differ only in the name given to the empty cache they build.
         */
        private fun createAppOpenCache() = ComparableSetCache<Cacheable<Any>>("AppOpen_Config")
        private fun createRewardedCache() = ComparableSetCache<Cacheable<Any>>("Rewarded_Config")
        private fun createInterstitialCache() = ComparableSetCache<Cacheable<Any>>("Interstitial_Config")
        private fun createNativeStandardCache() = ComparableSetCache<Cacheable<Any>>("Native_Standard_Config")
        private fun createNativeCompactCache() = ComparableSetCache<Cacheable<Any>>("Native_Compact_Config")
        private fun createBannerTabletCache() = ComparableSetCache<Cacheable<Any>>("BannerTablet_Config")
        private fun createBannerPhoneCache() = ComparableSetCache<Cacheable<Any>>("BannerPhone_Config")
        private fun createBannerMrecCache() = ComparableSetCache<Cacheable<Any>>("BannerMrec_Config")
        private fun createBannerAdaptiveCache() = ComparableSetCache<Cacheable<Any>>("BannerAdaptive_Config")
    }
}
