/*
 * Produces bids for a Google banner. getBids first reuses an ad stored in the optional banner
 * cache under the bid slot's ID; otherwise it loads a fresh AdView on the main dispatcher and
 * prices it with the ecpm reader. A priced ad is wrapped in a bidder response that carries this
 * object in its local params. When a cache exists, that response is also stored under the bid ID
 * for later reuse. The view and listeners held here are the ones the banner adapter delegates to,
 * and destroy releases them along with the AdView.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter as Embeddable
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoogleAdsBannerBiddableAd(
    internal val context: Context,
    internal val bidSlot: BidSlot,
    internal val adRequestResolver: AdRequestLoader,
    internal val bannerSize: BannerSize,
    internal val loadParams: AdLoadParams,
    internal val logger: AdapterLogger,
    private val ecpmCalculator: EcpmReader,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val bidCache: BannerOption?
) : Embeddable,
    BidderAdapter,
    Loadable {
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Set only when a new ad is requested; the cache path assigns view but not this field.
     */
    internal var adView: AdView? = null
    override var networkImpressionAware: Boolean = true

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        var response = resolveFromCache()
        if (response == null) {
            response = requestNewAd()
        }
        return response
    }

    private suspend fun resolveFromCache(): Either<AdapterLoadError, BidderAdapterResponse>? {
        val result = bidCache?.let {
            bidCache.cache.get(bidSlot.bidID)?.let {
                // The cached AdView gets a fresh listener bound to this instance with no callback,
                // since no load is awaited on this path. The non-local return exits
                // resolveFromCache with the stored response.
                val eventListener = BannerBidListener(this, null)
                it.adView.adListener = eventListener
                view = it.adView
                return it.response.success()
            }
        }
        return result
    }

    private suspend fun requestNewAd(): Either<AdapterLoadError, BidderAdapterResponse> {
        val googleBannerView = withContext(mainCoroutineDispatcher) {
            // AdView creation and loading run on the main dispatcher. A failure from the request
            // resolver resumes with a null view and its error, while a built request is passed to
            // the AdView's loadAd.
            wrapCallback<Pair<AdView?, AdapterLoadError?>>(coroutineContext) { callback ->
                val bannerView = AdView(context)
                adView = bannerView
                bannerView.adUnitId = bidSlot.bidID
                bannerView.adListener = BannerBidListener(this@GoogleAdsBannerBiddableAd, callback)
                adRequestResolver.loadAd { request -> request.fold({ callback.resume(null to it) }, bannerView::loadAd) }
            }
        }.let {
            if (it.first != null) {
                buildBidResponse(it.first!!)
            } else {
                // A null view with no error still yields Unexpected, so the caller always receives
                // an Either.
                it.second?.error() ?: AdapterLoadError.Unexpected.error()
            }
        }
        return googleBannerView
    }

    private suspend fun buildBidResponse(
        view: AdView
    ): Either<AdapterLoadError, BidderAdapterResponse> {
        val ecpm = withContext(Dispatchers.Default) {
            ecpmCalculator.estimate(view)
        } ?: return AdapterLoadError.RequestFailed(100002, reason = "Could not estimate ecpm for ad.").error()
        logger.info { "Loaded Google Ads ad for bidding. PlacementId: ${bidSlot.bidID}" }
        val loadedAdSourceName = adView?.responseInfo?.loadedAdSourceName()
        val response = BidderAdapterResponse(
            ecpm = ecpm.value,
            localParams = mutableMapOf(
                "google-placement-id" to bidSlot.bidID,
                "google-ad" to this
            ).apply {
                // The sub-network name is added only when the response info reports a loaded ad
                // source.
                loadedAdSourceName?.let { put("sub-network-name", it) }
            },
            type = bidSlot.bidType
        )
        adView?.let { adView ->
            bidCache?.cache?.put(CachedBannerAd(adView, response), bidSlot.bidID)
        }
        return response.success()
    }

    override fun load() {
        logger.debug { "Not implemented, load method from GoogleAdsBiddableAd." }
    }

    override fun destroy() {
        view = null

        loadListener = null
        showListener = null
        adView?.destroy()
        adView = null
    }
}
