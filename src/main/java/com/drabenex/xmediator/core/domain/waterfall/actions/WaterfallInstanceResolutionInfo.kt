/*
 * Pairs an adapter request with the ad result it came from, if any; as a data class, equality
 * compares both.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceInformation

data class WaterfallInstanceResolutionInfo(
    val adapterConfiguration: AdapterRequest,
    val origin: AdResult?
) {
    /**
     * The arguments are positional, so their order must match InstanceInformation's constructor;
     * origin goes between the test flag and priority.
     */
    fun toInstanceInformation() =
        InstanceInformation(
            adapterConfiguration.instanceId,
            adapterConfiguration.name,
            adapterConfiguration.providerName,
            adapterConfiguration.auctionId,
            adapterConfiguration.demandId,
            adapterConfiguration.experimentVersion,
            adapterConfiguration.isxmTestEnabled,
            origin,
            adapterConfiguration.priority
        )
}
