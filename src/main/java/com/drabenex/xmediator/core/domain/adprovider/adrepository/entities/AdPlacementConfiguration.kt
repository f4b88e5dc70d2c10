package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/**
 * The placements one repository fills: the eager ones from the start, the lazy ones once an ad of
 * theirs is asked for; how many ads it keeps, how it retries and how many loads run at once.
 */
data class AdPlacementConfiguration(
    val eagerPlacements: List<String>,
    val lazyPlacements: List<String>,
    val cacheConfiguration: CacheSize,
    val retry: RetryPolicy,
    val concurrency: AdCacheLimit,
    val adCacheType: AdCacheType,
)

/** How many loads of one repository may run at the same time. */
data class AdCacheLimit(val maxConcurrentLoads: Int)
