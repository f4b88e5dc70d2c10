/*
 * Chooses which of four fullscreen adapters drives the Mintegral SDK for one load, based on
 * whether the load params carry a bid token and whether the ad is rewarded; a present token always
 * takes the bid path, and the rewarded flag only picks between that path's two adapters.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter

/** Picks the SDK side of a fullscreen adapter: a bid token loads from the bid, else a plain load. */
internal class CustomAdapterFactory {
    fun create(loadParams: MintegralLoadParams, rewarded: Boolean): FullScreenCustomAdapter = when {
        // Branch order matters: a non-null bidToken with rewarded true would also match the next
        // branch and wrongly give an interstitial bidder.
        loadParams.bidToken != null && rewarded -> RewardedBidderCustomAdapter()
        loadParams.bidToken != null -> InterstitialBidderCustomAdapter()
        // Reached only when bidToken is null, so plain loads are chosen purely by the rewarded
        // flag.
        rewarded -> RewardedMediationCustomAdapter()
        else -> InterstitialMediationCustomAdapter()
    }
}
