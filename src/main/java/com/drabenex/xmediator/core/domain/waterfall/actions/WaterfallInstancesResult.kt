/*
 * Bundles a load's instance results with its winning instance, that instance's resolution info and
 * the adapter outcome; any of the winner fields may be null.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome

data class WaterfallInstancesResult(
    val internalInstancesResult: List<InternalInstanceResult>,
    val instanceSuccess: InternalInstanceResult.InstanceSuccess?,
    val instanceSuccessResolutionInfo: WaterfallInstanceResolutionInfo?,
    val successAdapterResult: WaterfallOutcome.SuccessAdapterResult?,
) {
    /**
     * Null whenever there is no successful adapter result.
     */
    val loadable: Loadable?
        get() = successAdapterResult?.loadable
}
