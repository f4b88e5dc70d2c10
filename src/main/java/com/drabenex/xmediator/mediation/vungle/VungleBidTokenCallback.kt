/*
 * Turns the Vungle SDK's bid-token callback into a result for a suspended caller. A collected
 * token is wrapped in a ServerBidderAdapterResponse, and an SDK error becomes a failure. Either
 * path resumes the SafeContinuation that the caller passed in.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BidTokenCallback

internal class VungleBidTokenCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>,
) : BidTokenCallback {

    override fun onBidTokenCollected(bidToken: String) {
        XMediatorLogger.info(Category.loggerCategory) { "Bid token collected: $bidToken" }

        val response = ServerBidderAdapterResponse(
            params = mapOf("buyer_uid" to bidToken),
        )

        // The token goes into the response params under the single key "buyer_uid", and nothing
        // else is added to the map.
        continuation.resume(success(response))
    }

    override fun onBidTokenError(errorMessage: String) {
        XMediatorLogger.info(Category.loggerCategory) { "Bid token error: $errorMessage" }
        // The SDK's message is only logged. Whatever it says, the caller always gets
        // AdapterLoadError.Initialization, so the message text does not reach the result.
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
