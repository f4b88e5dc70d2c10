/*
 * Produces a bid for one rewarded bid slot by loading a Google rewarded ad and pricing it by its
 * read eCPM. getBids first checks the optional listener's cache under the slot's bidID, and only
 * on a miss does requestNewAd run. requestNewAd builds a request, loads the ad on the main
 * dispatcher and waits for RewardedLoadCallback to resume it. calculateEcpm then turns the ad into
 * a BidderAdapterResponse, keeps the ad in loadedAd and caches the response.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoogleAdsRewardedBiddableAd(
    private val context: Context,
    private val bidSlot: BidSlot,
    internal val adRequestResolver: AdRequestLoader,
    val logger: AdapterLogger,
    private val ecpmCalculator: EcpmReader,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val listener: RewardedOption?
) : BidderAdapter {

    /**
     * This is set only after an eCPM was read, so a priced bid always has an ad behind it.
     */
    internal var loadedAd: RewardedAd? = null

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // On a cache hit, no ad is loaded and loadedAd keeps whatever value it had.
        val cachedResponse = listener?.cache?.get(bidSlot.bidID)?.let { success(it) }
        return cachedResponse ?: requestNewAd()
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The load runs on the main dispatcher, and wrapCallback suspends until the continuation
        // is resumed. A failed request resumes at once with the pair (null, error); otherwise
        // RewardedLoadCallback resumes with either the ad or the load error.
        val (ad, error) = withContext<Pair<RewardedAd?, AdapterLoadError?>>(mainCoroutineDispatcher) {
            wrapCallback(coroutineContext) { continuation ->
                adRequestResolver.loadAd { request ->
                    val adRequest = request.fold({ return@loadAd continuation.resume(null to it) }, { it })
                    RewardedAd.load(
                        context,
                        bidSlot.bidID,
                        adRequest,
                        RewardedLoadCallback(this@GoogleAdsRewardedBiddableAd, continuation)
                    )
                }
            }
        }

        @Suppress("IfThenToElvis")
        return if (ad != null) {
            calculateEcpm(ad)
        } else if (error != null) {
            error(error)
        } else {
            error(AdapterLoadError.Unexpected)
        }
    }

    private suspend fun calculateEcpm(ad: RewardedAd): Either<AdapterLoadError, BidderAdapterResponse> {
        // The eCPM is read off the main thread. A null result fails the bid with adapter code
        // 100002, and loadedAd stays unset.
        val ecpm = withContext(Dispatchers.Default) {
            ecpmCalculator.readEcpm(ad)
        } ?: return error(
            AdapterLoadError.RequestFailed(
                adapterCode = 100002,
                reason = "Could not estimate ecpm for ad."
            )
        )

        loadedAd = ad
        val networkName = ad.responseInfo.loadedAdSourceName()

        // The bidder itself travels in localParams under "google-ad", so whoever receives the
        // response can reach loadedAd through it.
        val adapterData = mutableMapOf<String, Any>(
            "google-placement-id" to bidSlot.bidID,
            "google-ad" to this
        )

        // The sub-network name is added only when the response info reports a loaded ad source
        // name.
        networkName?.let { adapterData["sub-network-name"] = it }

        val response = BidderAdapterResponse(
            ecpm = ecpm.value,
            localParams = adapterData,
            type = bidSlot.bidType
        )

        // The response is stored under the same bidID that getBids looks up, so the next call for
        // this slot returns it.
        listener?.cache?.put(response, bidSlot.bidID)

        return success(response)
    }
}
