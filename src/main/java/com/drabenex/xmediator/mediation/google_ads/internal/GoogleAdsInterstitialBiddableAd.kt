/*
 * Serves Google interstitials as a bidder: getBids returns a cached bid for the slot's bid id, or
 * else loads an ad, prices it and caches the response. The SDK load runs on the main dispatcher
 * behind a suspended continuation that AdLoadCallbackResume resumes, while pricing runs on the
 * default dispatcher. The ad is kept only after pricing succeeds, and onLoad only signals loaded
 * because fetching already happened during bidding.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoogleAdsInterstitialBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    internal val adRequestResolver: AdRequestLoader,
    internal val logger: AdapterLogger,
    private val ecpmCalculator: EcpmReader,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val bidListener: InterstitialOption?
) : InterstitialAdapter(), BidderAdapter {

    private var loadedAd: InterstitialAd? = null

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // A cached bid for this placement is returned before requesting a new ad
        return bidListener?.let {
            val cached: BidderAdapterResponse? = it.cached(bidSlot.bidID)

            // A missing listener or a cache miss yields null and falls through to requestNewAd.
            cached?.let { success(it) }
        } ?: run {
            requestNewAd()
        }
    }

    override fun isReady() = loadedAd != null

    override fun onDestroy() {
        loadedAd?.fullScreenContentCallback = null
        loadedAd = null
    }

    override fun onLoad() {
        // No request is made here; loading happens in getBids.
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        loadedAd?.fullScreenContentCallback = GoogleAdsFullScreenCallback2(this)
        loadedAd?.show(activity)
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        val (loadedAd, failedToLoadError) = withContext(mainCoroutineDispatcher) {
            wrapCallback<Pair<InterstitialAd?, AdapterLoadError?>>(coroutineContext) { continuation ->
                adRequestResolver.loadAd { request ->
                    val it = request.fold({ return@loadAd continuation.resume(null to it) }, { it })
                    InterstitialAd.load(
                        context,
                        bidSlot.bidID,
                        it,
                        AdLoadCallbackResume(this@GoogleAdsInterstitialBiddableAd, continuation)
                    )
                }
            }
        }

        // A loaded ad goes on to pricing; otherwise the reported error is returned, or Unexpected
        // when both pair slots are null.
        return loadedAd?.let { calculateEcpm(it) }
            ?: run { failedToLoadError?.let { error(it) } ?: error(AdapterLoadError.Unexpected) }
    }

    private suspend fun calculateEcpm(loadedAd: InterstitialAd): Either<AdapterLoadError, BidderAdapterResponse> {
        val paidValueDeferred = withContext(Dispatchers.Default) {
            InterstitialEcpmCalculation(ecpmCalculator, loadedAd).calculate()
        }
        // A null estimate rejects the bid and the ad is not kept, so isReady stays false.
        return if (paidValueDeferred == null) {
            error(AdapterLoadError.RequestFailed(100002, null, "Could not estimate ecpm for ad."))
        } else {
            this.loadedAd = loadedAd

            val subNetworkName = loadedAd.responseInfo.loadedAdSourceName()
            // Extras carry the placement id and this adapter instance, which holds the priced ad.
            val extras = mutableMapOf<String, Any>(
                "google-placement-id" to bidSlot.bidID,
                "google-ad" to this@GoogleAdsInterstitialBiddableAd
            )
            // The sub-network key is added only when the response names a loaded ad source.
            if (subNetworkName != null) {
                extras["sub-network-name"] = subNetworkName
            }
            val bidResponse = BidderAdapterResponse(
                ecpm = paidValueDeferred.value,
                localParams = extras,
                type = bidSlot.bidType
            )
            // Cached under the bid id so the next getBids for this slot returns it without loading
            // again.
            bidListener?.cache(bidSlot.bidID, bidResponse)

            success(bidResponse)
        }
    }
}
