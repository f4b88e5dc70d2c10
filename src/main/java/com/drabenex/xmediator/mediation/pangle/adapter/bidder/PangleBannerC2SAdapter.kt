/*
 * Requests a Pangle banner bid and turns the SDK's callback result into a suspending return value.
 * getBids starts the load inside wrapCallback, which supplies a SafeContinuation. The listener
 * built by loadListener resumes that continuation from whichever callback the SDK fires. On
 * success it carries the ad and its price; on failure it carries the SDK's code and message. The
 * loaded ad itself travels in localParams under "banner_request", so the code that consumes the
 * bid can hand it to a renderer without loading it again.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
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

internal class PangleBannerC2SAdapter(
    internal val bannerSize: BannerSize,
    internal val bidSlot: BidSlot
) : BidderAdapter {

    /**
     * Suspends until the listener resumes. bidSlot.extraInfo is the first argument to loadAd, and
     * the banner's width and height go straight into PAGBannerSize without conversion.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { continuation ->
            PAGBannerAd.loadAd(
                bidSlot.extraInfo,
                PAGBannerRequest(PAGBannerSize(bannerSize.width, bannerSize.height)),
                loadListener(continuation)
            )
        }

    /**
     * Kept separate from getBids so a listener can be built around any continuation; each call
     * returns a new listener bound to the one continuation it was given.
     */
    internal fun loadListener(
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) = object : PAGBannerAdLoadListener {
        override fun onAdLoaded(ad: PAGBannerAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner C2S bid loaded" }
            continuation.resume(
                success(
                    BidderAdapterResponse(
                        ecpm = (ad.mediaExtraInfo["price"] as? Double)?.toFloat(),
                        localParams = mapOf("banner_request" to ad),
                        type = bidSlot.bidType
                    )
                )
            )
        }

        override fun onError(code: Int, message: String?) {
            XMediatorLogger.warning(Category.loggerCategory) { "Banner C2S bid failed with code $code: $message" }
            // The SDK code and message pass through unchanged, and the message may be null.
            continuation.resume(error(AdapterLoadError.RequestFailed(adapterCode = code, reason = message)))
        }
    }

    companion object
}
