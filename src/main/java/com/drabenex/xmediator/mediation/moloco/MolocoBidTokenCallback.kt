/*
 * Turns Moloco's bid-token callback into an Either result for a suspended caller. A non-blank
 * token with no error type resumes the continuation with a success holding a single "buyer_uid"
 * parameter. Anything else resumes it with a RequestFailed error. Each callback resumes the
 * continuation exactly once.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener

internal class MolocoBidTokenCallback(
    private val safeContinuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
) : MolocoBidTokenListener {
    override fun onBidTokenResult(
        bidToken: String,
        errorType: MolocoAdError.ErrorType?
    ) {
        // Check if we have a valid token and no error
        if (errorType == null && bidToken.isNotBlank()) {
            // The cast widens the token so the map's value type is Any rather than String.
            val params = mapOf("buyer_uid" to bidToken as Any)
            XMediatorLogger.debug(Category.loggerCategory) { "Bid token fetched: $params" }
            safeContinuation.resume(ServerBidderAdapterResponse(params).success())
        } else {
            // On this path the logged token is either blank or whatever Moloco sent along with its
            // error type.
            XMediatorLogger.error(Category.loggerCategory) { "Bid token fetch failed: $bidToken" }

            // Map error types to appropriate error codes and messages
            val errorCode = when {
                // A Moloco error type always wins, so its own code is kept even when the token is
                // also blank. For example, a null error type with a token of "" gives code -200,
                // name EMPTY_TOKEN and reason "Bid token is empty".
                errorType != null -> errorType.errorCode
                bidToken.isBlank() -> -200 // Custom code for empty token
                else -> -300 // Default generic error
            }

            val errorName = errorType?.name ?: (if (bidToken.isBlank())
                "EMPTY_TOKEN" else "UNKNOWN_ERROR")

            val errorReason = errorType?.description ?: if (bidToken.isBlank())
                "Bid token is empty" else "Moloco didn't return specific error"

            safeContinuation.resume(
                AdapterLoadError.RequestFailed(
                    adapterCode = errorCode,
                    errorName = errorName,
                    reason = errorReason
                ).error()
            )
        }
    }
}
