/*
 * Requests a Pangle interstitial bid and returns it through a suspending call. getBids starts the
 * load inside wrapCallback, and loadListener builds the SDK listener that resumes the supplied
 * continuation. A successful load yields a BidderAdapterResponse carrying the ad's price, the
 * slot's bid type and the ad itself under "interstitial_request". A failed load yields
 * AdapterLoadError.RequestFailed with the SDK's code and message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory
import kotlin.coroutines.coroutineContext

internal class PangleInterstitialC2SAdapter(
    internal val bidSlot: BidSlot
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { continuation ->
            PAGInterstitialAd.loadAd(
                bidSlot.extraInfo,
                PAGInterstitialRequest(),
                loadListener(continuation)
            )
        }

    /**
     * Each call creates a listener tied to the given continuation.
     */
    internal fun loadListener(
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) = object : PAGInterstitialAdLoadListener {
        override fun onAdLoaded(ad: PAGInterstitialAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial C2S bid loaded" }
            continuation.resume(
                success(
                    BidderAdapterResponse(
                        ecpm = (ad.mediaExtraInfo["price"] as? Double)?.toFloat(),
                        localParams = mapOf("interstitial_request" to ad),
                        type = bidSlot.bidType
                    )
                )
            )
        }

        override fun onError(code: Int, message: String?) {
            // The continuation is resumed before the warning is logged. The message may be null
            // and is passed through unchanged.
            continuation.resume(error(AdapterLoadError.RequestFailed(adapterCode = code, reason = message)))
            XMediatorLogger.warning(Category.loggerCategory) { "Interstitial C2S bid failed with code $code: $message" }
        }
    }

    companion object
}
