package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceInformation
import com.drabenex.xmediator.core.utils.XMediatorToggles

// The lifecycle id of the origin, when known, takes precedence over the current one
fun WaterfallInstanceResolutionInfo.toCacheKey(currentLifecycleId: String) = BannerAdCore(
    adapterConfiguration.instanceId,
    origin?.lifecycleId ?: currentLifecycleId,
)

/**
 * With caching enabled, two entries with the same instance id differ when their origins carry
 * different lifecycle ids.
 */
fun WaterfallInstanceResolutionInfo.isSameInstance(
    other: WaterfallInstanceResolutionInfo?,
    lifecycleId: String
) = when {
    XMediatorToggles.isInstanceCachingEnabled ->
        toCacheKey(lifecycleId)
            .adapterId == other?.toCacheKey(lifecycleId)?.adapterId

    else ->
        adapterConfiguration.instanceId == other?.adapterConfiguration?.instanceId
}

fun WaterfallInstanceResolutionInfo.matchesInstanceInformation(
    instanceInformation: InstanceInformation?,
    lifecycleId: String
) = when {
    XMediatorToggles.isInstanceCachingEnabled -> {
        // Cache key of the instance: its id followed by its origin's lifecycle id, or the current one
        val currentLifecycleId = instanceInformation?.originAdResult?.lifecycleId ?: lifecycleId
        // Both sides use the same key shape, for example instance "a1" with lifecycle "L2" gives
        // "a1L2".
        toCacheKey(lifecycleId).adapterId == instanceInformation?.instanceId + currentLifecycleId
    }

    else ->
        adapterConfiguration.instanceId == instanceInformation?.instanceId
}

/** The key of a kept instance: its id followed by the lifecycle id of the load that kept it. */
class BannerAdCore(instanceId: String, lifecycleId: String) {
    val adapterId = instanceId + lifecycleId
}
