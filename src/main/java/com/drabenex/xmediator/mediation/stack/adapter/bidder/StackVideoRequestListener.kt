/*
 * Turns the outcome of a BidMachine rewarded bid request into the Either that the suspended
 * StackVideoBidderAdapter.getBids call returns. All three callbacks resume the same continuation.
 * Failure and expiry resume with AdapterLoadError.RequestFailed, and success resumes with a
 * BidderAdapterResponse.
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
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

/**
 * Keeps the continuation from wrapCallback and the creating adapter, whose bidSlot gives the bid
 * type on success.
 */
internal class StackVideoRequestListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>,
    private val adapter: StackVideoBidderAdapter
) : RewardedRequest.AdRequestListener {
    /**
     * Logs a warning labelled Video, then forwards the SDK's error code and message as adapterCode
     * and reason.
     */
    override fun onRequestFailed(request: RewardedRequest, bmError: BMError) {
        XMediatorLogger.warning(Category.stack) { "Bidding request json(Video) failed with error: $bmError" }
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
        request: RewardedRequest,
        auctionResult: AuctionResult
    ) {
        // The price is narrowed to Float, so 3.0 stays 3.0 but long fractions keep only about
        // seven significant digits. The request is stored in localParams under "rewarded_request",
        // and the type is the slot's bidType, which may be null.
        continuation.resume(
            success(
                BidderAdapterResponse(
                    ecpm = auctionResult.price.toFloat(),
                    localParams = mapOf("rewarded_request" to request),
                    type = adapter.bidSlot.bidType
                )
            )
        )
    }

    /**
     * Expiry has no BMError, so only the errorName "expired" is set on the error.
     */
    override fun onRequestExpired(request: RewardedRequest) {
        XMediatorLogger.warning(Category.stack) { "Bidding request json(Video) expired on bidmachine." }
        continuation.resume(error(AdapterLoadError.RequestFailed(errorName = "expired")))
    }
}
