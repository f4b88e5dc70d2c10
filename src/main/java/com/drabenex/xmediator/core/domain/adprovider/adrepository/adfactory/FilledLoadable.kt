package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCache
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFiller
import com.drabenex.xmediator.core.domain.adprovider.adrepository.EmptyLoadable
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdPromise
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toInstanceValue
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.ActivityHelper.AdState
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.ActivityHelper.ShowPosition
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheTypes
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What an in-app fullscreen (IAF) repository answers a load with: when it is shown, the ad of the
 * highest value then kept in any of its caches, whose filler is asked to fill that placement again.
 * When the first of [rules] whose sequence the caches can fill is worth enough to [timer], it
 * shows that sequence's ads one after another as one ad (IAFFullscreenLoadable); else the one ad.
 */
internal class FilledLoadable(
    private val primaryAdCacheType: AdCacheType,
    private val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
    private val fillerServices: LinkedHashMap<AdCacheType, AdRepositoryFiller>,
    private val rules: List<IafConfig.RuleConfig>,
    private val coroutineScope: CoroutineScope,
    addedResult: AdResult?,
    private val timer: DefaultAdTimer,
    token: String,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val coroutineDispatchers: CoroutineDispatchers,
) : AdPromise {
    private var loadResult: LoadResult2? = addedResult?.loadResult
    private var loadable: Loadable = EmptyLoadable()

    override fun onFullscreenShown(expirationListener: AdapterExpirationListener?) {}

    override fun getInternalLoadResult(): LoadResult2 = checkNotNull(loadResult)

    override fun getLoadable(): Loadable = loadable

    override fun consumeLoadable(): Loadable {
        sequence()?.let { types ->
            val states = types.mapIndexed { index, type ->
                // Taken out of its cache, whose filler fills it again (AdRepositoryFillerServiceDefault.onRemoved);
                // the filler is also told when the ad closes (NotifyClosedToFillerCoroutine).
                AdState(type, checkNotNull(cacheServices[type]?.poll()), ShowPosition.of(index, types.size, Filler.WHITE_FILLER))
            }
            loadResult = states.first().loadResult
            loadable = IAFFullscreenLoadable(
                states.first(), ActivityHelper(states), coroutineScope, fillerServices,
                XMediatorToggles.isIafDelayBetweenAdsEnabled, viewabilityConfigurationService,
                PrimaryAdCacheHolder(primaryAdCacheType), coroutineDispatchers,
            )
            return loadable
        }
        val type = cacheServices.entries.mapNotNull { (type, cache) -> cache.peekResult()?.let { type to it } }
            .maxByOrNull { it.second.instance.toInstanceValue() }?.first ?: primaryAdCacheType
        val taken = cacheServices[type]?.poll() ?: return loadable
        loadable = taken.loadable
        loadResult = taken.loadResult
        coroutineScope.launch { fillerServices[type]?.fillAd(taken.placementId) }
        return loadable
    }

    /** The cache types of the first rule's sequence (of two ads or more) that the caches hold and [timer] accepts. */
    private fun sequence(): List<AdCacheType>? {
        val best = cacheServices.values.mapNotNull { it.peekResult()?.instance?.toInstanceValue() }.maxOrNull() ?: return null
        return rules.firstNotNullOfOrNull { rule ->
            val types = rule.sequence.mapNotNull { AdCacheTypes.fromCode(it.id) }.takeIf { it.size > 1 } ?: return@firstNotNullOfOrNull null
            val values = types.groupingBy { it }.eachCount().map { (type, count) ->
                val kept = cacheServices[type]?.loadedAds().orEmpty().map { it.instance.toInstanceValue() }.sortedDescending()
                if (kept.size < count) return@firstNotNullOfOrNull null
                kept.take(count).sum()
            }
            types.takeIf { timer.accept(rule, InstanceValue(values.sum(), null), InstanceValue(best, null)) }
        }
    }
}

/** Judges an IAF rule: its sequence is shown when worth at least its minValueRatio times the best single ad. */
internal class DefaultAdTimer {
    fun accept(rule: IafConfig.RuleConfig, sequenceValue: InstanceValue, bestValue: InstanceValue): Boolean {
        val accepted = sequenceValue.cpm >= bestValue.cpm * rule.minValueRatio
        IafLogger.debug("DefaultAdTimer") { "$rule ${if (accepted) "accepted" else "refused"}: sequence $sequenceValue, best $bestValue" }
        return accepted
    }
}
