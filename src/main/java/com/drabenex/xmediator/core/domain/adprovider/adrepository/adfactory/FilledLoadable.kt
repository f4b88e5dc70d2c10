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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What an in-app fullscreen (IAF) repository answers a load with: when it is shown, the ad of the
 * highest value then kept in any of its caches, whose filler is asked to fill that placement again.
 * It shows one ad; playing a rule's sequence of ads ([rules], [timer]) is IAFFullscreenLoadable's,
 * which is not in the build.
 */
internal class FilledLoadable(
    private val primaryAdCacheType: AdCacheType,
    private val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
    private val fillerServices: LinkedHashMap<AdCacheType, AdRepositoryFiller>,
    rules: List<IafConfig.RuleConfig>,
    private val coroutineScope: CoroutineScope,
    addedResult: AdResult?,
    timer: DefaultAdTimer,
    token: String,
    viewabilityConfigurationService: ViewabilityConfigurationService,
    coroutineDispatchers: CoroutineDispatchers,
) : AdPromise {
    private var loadResult: LoadResult2? = addedResult?.loadResult
    private var loadable: Loadable = EmptyLoadable()

    override fun onFullscreenShown(expirationListener: AdapterExpirationListener?) {}

    override fun getInternalLoadResult(): LoadResult2 = checkNotNull(loadResult)

    override fun getLoadable(): Loadable = loadable

    override fun consumeLoadable(): Loadable {
        val type = cacheServices.entries.mapNotNull { (type, cache) -> cache.peekResult()?.let { type to it } }
            .maxByOrNull { it.second.instance.toInstanceValue() }?.first ?: primaryAdCacheType
        val taken = cacheServices[type]?.poll() ?: return loadable
        loadable = taken.loadable
        loadResult = taken.loadResult
        coroutineScope.launch { fillerServices[type]?.fillAd(taken.placementId) }
        return loadable
    }
}

/** The clock of an IAF answer's sequence of ads (IAFFullscreenLoadable's delays, not in the build). */
internal class DefaultAdTimer
