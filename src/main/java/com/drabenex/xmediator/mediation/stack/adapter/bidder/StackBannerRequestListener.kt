/*
 * Turns the outcome of a BidMachine banner bid request into the Either that the suspended
 * StackBannerBidderAdapter.getBids call returns. Each of the three callbacks resumes the same
 * continuation. Failure and expiry resume with AdapterLoadError.RequestFailed, and success resumes
 * with a BidderAdapterResponse built from the auction result, the request and the adapter's slot.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stack
import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

/**
 * Holds the continuation handed out by wrapCallback and the adapter that created this listener, so
 * a success can read that adapter's bidSlot.
 */
internal class StackBannerRequestListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackBannerBidderAdapter
) : BannerRequest.AdRequestListener {
    /**
     * Logs a warning, then passes the SDK's error code and message on as adapterCode and reason.
     */
    override fun onRequestFailed(request: BannerRequest, bmError: BMError) {
        XMediatorLogger.warning(Category.stack) { "Bidding request json(Banner) failed with error: $bmError" }
        continuation.resume(
            error(
                AdapterLoadError.RequestFailed(
                    adapterCode = bmError.code,
                    reason = bmError.message
                )
            )
        )
    }

    override fun onRequestSuccess(
        request: BannerRequest,
        auctionResult: AuctionResult
    ) {
        // The price is narrowed to Float, so 2.5 stays 2.5 but longer fractions keep only about
        // seven significant digits. The built request itself travels in localParams under
        // "banner_request", and the bid type comes from the adapter's slot and may be null.
        continuation.resume(
            success(
                BidderAdapterResponse(
                    ecpm = auctionResult.price.toFloat(),
                    localParams = mapOf("banner_request" to request),
                    type = adapter.bidSlot.bidType
                )
            )
        )
    }

    /**
     * An expiry brings no BMError, so only errorName is set, to "expired", and no code or reason
     * is passed.
     */
    override fun onRequestExpired(request: BannerRequest) {
        XMediatorLogger.warning(Category.stack) { "Bidding request json(Banner) expired on bidmachine." }
        continuation.resume(error(AdapterLoadError.RequestFailed(errorName = "expired")))
    }
}
