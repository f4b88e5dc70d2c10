package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** An interstitial served in a rewarded slot (by [InterchangeableLoadResult]): it shows as the loadable it wraps. */
internal class FullscreenPromise(loadable: Loadable) : Loadable by loadable

/** The two caches an interchangeable repository serves from, and the format it was asked for. */
internal class FullscreenPromiseFactory(
    val rewardedCacheService: AdCache,
    val interstitialCacheService: AdCache,
    val primaryAdType: AdType,
)
