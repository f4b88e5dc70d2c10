/*
 * Packs the outcome of one waterfall run into a LoadResult2. That outcome is its placement, ad
 * type, resolved waterfall, custom properties, per-instance results and the nullable selected
 * adapter configuration.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResolvedWaterfallConfiguration

internal class InternalLoadResultFactory {
    /**
     * Passes its arguments to LoadResult2 in the same order, so a new field there needs a matching
     * parameter here.
     */
    fun create(
        placementId: String,
        adType: AdType,
        waterfall: ResolvedWaterfallConfiguration,
        customProperties: CustomProperties,
        internalInstancesResult: List<InternalInstanceResult>,
        selectedAdapterConfiguration: AdapterRequest?,
    ) = LoadResult2(placementId, adType, waterfall, customProperties, internalInstancesResult, selectedAdapterConfiguration)
}
