package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse

/** A banner bid kept with the view that holds its ad. */
internal data class CachedBannerAd(val adView: AdView, val response: BidderAdapterResponse)

/** The banner bid cache, on when the backend enables it; a bid is available until an adapter uses it. */
internal sealed class BannerOption {
    val cache = PlacementCache<CachedBannerAd>()

    object Enabled : BannerOption()
}
