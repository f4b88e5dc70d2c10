package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheLimit
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheTypes
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRepositoryConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheSize
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.Placement
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy

/** The init answer's ad repository: the placements to fill ahead, by cache type. */
internal data class AdRepositoryDto(val placements: List<AdPlacementDto>?, val iaf: IafDto? = null) {
    /** A placement group of an unknown cache type is left out. */
    fun toConfiguration() = AdRepositoryConfiguration(
        placements.orEmpty().mapNotNull { it.toConfiguration() }, iaf?.let { AdRepositoryConfiguration.Settings(it.toConfig()) },
    )
}

/** The in-app fullscreen rules of each format: sequences of cache types ("itt", ...) shown as one ad. */
internal data class IafDto(val interstitial: List<IafRuleDto>?, val rewarded: List<IafRuleDto>?, val appOpen: List<IafRuleDto>?) {
    fun toConfig() = IafConfig(interstitial?.let { ArrayList(it.map(IafRuleDto::toRule)) },
        rewarded?.let { ArrayList(it.map(IafRuleDto::toRule)) }, appOpen?.let { ArrayList(it.map(IafRuleDto::toRule)) })
}

internal data class IafRuleDto(val sequence: List<String>?, val minValueRatio: Float?) {
    fun toRule() = IafConfig.RuleConfig(ArrayList(sequence.orEmpty().map { Placement(it, showLoader = false, forceOpen = false) }), minValueRatio ?: 1f)
}

/**
 * One cache type's placements ([cacheType] as the batch events name it: "itt", "apo", ...): the eager
 * ones filled from the start, the lazy ones once asked for; the ads kept ([minCache] to [maxCache],
 * one by default), the loads run at once, and the retry policy (its defaults when absent).
 */
internal data class AdPlacementDto(
    val cacheType: String,
    val eager: List<String>?,
    val lazy: List<String>?,
    val minCache: Int?,
    val maxCache: Int?,
    val maxConcurrentLoads: Int?,
    val retryInitialDelayMillis: Long?,
    val retryLimit: Int?,
    val retryBase: Int?,
) {
    fun toConfiguration(): AdPlacementConfiguration? {
        val adCacheType = AdCacheTypes.fromCode(cacheType) ?: return null
        val defaults = RetryPolicy()
        return AdPlacementConfiguration(
            eager.orEmpty(), lazy.orEmpty(), CacheSize(minCache ?: 1, maxCache ?: 1),
            RetryPolicy(retryInitialDelayMillis ?: defaults.initialDelayMillis, retryLimit ?: defaults.limit, retryBase ?: defaults.base),
            AdCacheLimit(maxConcurrentLoads ?: 1), adCacheType,
        )
    }
}
