package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRunner
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError

/**
 * Runs the waterfall of one placement for a repository's filler: the ad that fills goes to [cache]
 * (the waterfall's saved instance); the outcome is null, or why no ad came.
 */
class AdPlacementResolver(private val adType: AdType, private val cache: AdResultListener) {
    suspend fun load(placementId: String): AdLoadError? {
        val runner = WaterfallRunner(adType, placementId, saveAd = cache)
        return when (runner.run<Loadable>(CustomProperties())) {
            is Either.Success -> null
            is Either.Error -> runner.loadError ?: AdLoadError.Failed(HttpError.Unexpected("SDK not initialized"))
        }
    }
}
