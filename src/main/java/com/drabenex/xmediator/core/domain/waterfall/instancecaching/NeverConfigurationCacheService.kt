/*
 * Instance cache service that never keeps instances for reuse: getAll is always empty and popBest
 * always returns null. While instance caching is enabled, add stores the resolution info of
 * results that were not already loaded. reportDiscardedInstances later turns everything stored
 * into discarded instances priced at the winning eCPM and passes them to the repository. The
 * pending queue is therefore filled only by add and emptied only by a report that has a non-null
 * eCPM.
 */
package com.drabenex.xmediator.core.domain.waterfall.instancecaching

import com.drabenex.xmediator.core.domain.cache.CacheInfo
import com.drabenex.xmediator.core.domain.cache.cache
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CachedInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadState
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

internal class NeverConfigurationCacheService(
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepositoryContract
) : InstanceCacheService {

    /**
     * Resolution info waiting for the next report; add fills it and reportDiscardedInstances
     * drains it.
     */
    private val pendingResults = ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo>()

    override fun getAll(): List<CacheInfo> {
        XMediatorLogger.debug(Category.cache) { getAllTag() }
        return emptyList()
    }

    override fun popBest(instanceValue: InstanceValue): CachedInstanceResult? {
        XMediatorLogger.debug(Category.cache) { getPopBestTag() }
        return null
    }

    override fun add(waterfallConfigurations: List<CachedInstanceResult>): Boolean {
        XMediatorLogger.debug(Category.cache) { getAddTag() }
        // Returns the queue's addAll result, so an enabled call that queues nothing, such as one
        // with an empty list, returns false. A result with a null origin is kept, because its load
        // state then never equals ALREADY_LOADED.
        return if (XMediatorToggles.isInstanceCachingEnabled) {
            pendingResults.addAll(
                waterfallConfigurations.map(CachedInstanceResult::resolutionInfo)
                    .filterNot { it.origin?.loadState == LoadState.ALREADY_LOADED }
            )
        } else {
            XMediatorLogger.debug(Category.cache) { getAddSkippedMessage() }
            false
        }
    }

    override fun reportDiscardedInstances(successEcpm: Float?) {
        XMediatorLogger.debug(Category.cache) { getReportTag() }
        if (XMediatorToggles.isInstanceCachingEnabled.not()) {
            XMediatorLogger.debug(Category.cache) { getReportSkippedMessage() }
            return
        }
        // With a null eCPM the pending results stay queued for a later report.
        if (successEcpm == null) {
            XMediatorLogger.debug(Category.cache) { getReportNullEcpmMessage() }
            return
        }
        // Polls until the queue is empty, and every entry gets the same lossEcpm. For example, two
        // pending ids A and B with successEcpm 2.5 yield [A, 2.5] and [B, 2.5].
        val discardedCachedInstances = generateSequence { pendingResults.poll() }.map { waterfallResult ->
            DiscardedCachedInstance(
                waterfallResult.adapterConfiguration.id,
                successEcpm,
                waterfallResult.adapterConfiguration.notifyParams
            )
        }.toList()
        // An empty list is still passed on; the repository then only logs it.
        discardedCachedInstancesRepository.add(discardedCachedInstances)
    }

    private fun getAllTag() = "NeverConfigurationCacheService.getAll"
    private fun getPopBestTag() = "NeverConfigurationCacheService.popBest"
    private fun getAddTag() = "NeverConfigurationCacheService.add"
    private fun getAddSkippedMessage() = "Won't add discarded instances, toggle is off."
    private fun getReportTag() = "NeverConfigurationCacheService.reportDiscardedInstances"
    private fun getReportSkippedMessage() = "Won't report discarded instances, toggle is off."
    private fun getReportNullEcpmMessage() = "Won't report discarded instances, success ecpm is null."
}
