package com.drabenex.xmediator.core.domain.prebid

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Creates a server bidder network's adapter for the format of the load: banner, video (rewarded) or interstitial. */
internal class ServerBidderAdapterFactory(private val adType: AdType) {
    fun createAdapter(network: ServerBidderNetwork): Either<AdapterLoadError, ServerBidderAdapter> = when (adType) {
        AdType.BANNER -> network.createBannerServerBidderAdapter()
        AdType.REWARDED -> network.createVideoServerBidderAdapter()
        else -> network.createInterstitialServerBidderAdapter()
    }
}
