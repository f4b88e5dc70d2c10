/*
 * Turns a MAX load into a client-side bid: getBids starts the load on whichever handle it was
 * given and suspends until the callback answers. On success the handle gets its load info and is
 * passed on in the bid's payload; on failure the MAX error becomes the result.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A MAX client bid: loads the slot's ad ([AdapterState], [InterstitialHandle] or [BannerHandle]); its
 * revenue per thousand is the bid, and the loaded handle goes on as "cached_ad" for the adapter that
 * shows it.
 */
internal class BidResultAdapter(private val adapter: Any, private val bidSlot: BidSlot) : BidderAdapter {
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> = suspendCancellableCoroutine { continuation ->
        val callback = object : AppLovinRewardedAd.LoadCallback {
            override fun onLoaded(ad: MaxAd) {
                val info = AdapterLoadInfo(ad.creativeId, ad.networkName)
                when (adapter) {
                    is AdapterState -> adapter.loadInfo = info
                    is InterstitialHandle -> adapter.loadInfo = info
                    is BannerHandle -> adapter.loadInfo = info
                }
                // The bid price is revenue times 1000, e.g. a revenue of 0.004 bids 4.0.
                val bid = BidderAdapterResponse((ad.revenue * 1000).toFloat(), mapOf("cached_ad" to adapter), type = bidSlot.bidType)
                // The isActive check drops a result when the coroutine was cancelled or already
                // resumed, since resuming twice throws.
                if (continuation.isActive) continuation.resume(bid.success())
            }

            override fun onFailedToLoad(error: AdapterLoadError.RequestFailed) {
                if (continuation.isActive) continuation.resume(error.error())
            }
        }
        // An adapter of any other type fails at once with UnsupportedType, without starting a
        // load.
        when (adapter) {
            is AdapterState -> adapter.rewarded.requestAd(callback)
            is InterstitialHandle -> adapter.interstitial.requestAd(callback)
            is BannerHandle -> adapter.load(callback)
            else -> continuation.resume(AdapterLoadError.UnsupportedType.error())
        }
    }
}
