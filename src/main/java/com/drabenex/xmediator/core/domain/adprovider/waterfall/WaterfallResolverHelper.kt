package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadState
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCacheService
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The state of one waterfall resolution: the instances still to try, in the waterfall's order,
 * the one loading now, the loads running ([loaders], by instance id) and the results so far.
 */
internal class WaterfallResolverHelper(data: WaterfallResolveData, val cache: InstanceCacheService) {
    val loadId = data.waterfall.metadata.loadId
    val jobs = ConcurrentHashMap<String, Job>()
    val loaders = ConcurrentHashMap<String, WaterfallInstanceResolutionInfo>()
    val currentInstance = AtomicReference<WaterfallInstanceResolutionInfo?>()
    val results = mutableListOf<InternalInstanceResult>()
    val pendingInstances = data.instances.map { WaterfallInstanceResolutionInfo(it, null) }.toMutableList()

    /** Instances kept by an earlier load; this resolution keeps none of its own. */
    val cachedInstances = emptyList<WaterfallInstanceResolutionInfo>()
    var successResult: WaterfallOutcome.SuccessAdapterResult? = null
        private set

    /** The waterfall starts with its first instance. */
    fun defaultInstanceResolutionList() = listOfNotNull(pendingInstances.firstOrNull()?.let(::resolveNext))

    /** Takes [head] off the pending instances as the one loading now. */
    fun resolveNext(head: WaterfallInstanceResolutionInfo): WaterfallInstanceResolutionInfo {
        pendingInstances.remove(head)
        currentInstance.set(head)
        loaders[head.adapterConfiguration.instanceId] = head
        return head
    }

    fun recordFailure(failure: WaterfallOutcome.WaterfallFailure) {
        loaders.remove(failure.resolutionInfo.adapterConfiguration.instanceId)
        results += InternalInstanceResult.FailureResult(
            failure.resolutionInfo.toInstanceInformation(), failure.durationMs, AdapterLoadErrorMapper.toInstanceError(failure.error), null,
        )
    }

    /** Records a fill at [index]; the first fill wins and ends the waterfall (nothing next). */
    fun addResult(result: WaterfallOutcome.SuccessAdapterResult, index: Int): Pair<Boolean, WaterfallInstanceResolutionInfo?> {
        loaders.remove(result.resolutionInfo.adapterConfiguration.instanceId)
        if (successResult != null) return false to null
        results.add(index, result.toInstanceSuccess())
        successResult = result
        return true to null
    }

    fun toInstanceResult(info: WaterfallInstanceResolutionInfo, loadState: LoadState) =
        info.copy(origin = AdResult(loadId, loadState))
}

internal val WaterfallInstanceResolutionInfo.instanceInformation get() = toInstanceInformation()
