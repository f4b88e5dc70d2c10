package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2

/**
 * The ads of one cache type, filled ahead into its cache (the init answer's ad repository
 * configuration names the placements) so that a load finds one ready.
 */
internal interface AdRepository {
    /** Starts (or restarts) filling with the placements of [config]. */
    suspend fun fill(config: AdPlacementConfiguration)

    /** Suspends until the cache holds an ad for [request]. */
    suspend fun getAd(request: AdLoadRequest): Either<AdLoadError, WaterfallResult2>

    /** An ad of [adKey] was shown and closed (or dropped): its placement is filled again. */
    suspend fun closeAd(adKey: String)
}
