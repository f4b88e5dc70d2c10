/*
 * Fetches a Yandex bidder token for server-side bidding and returns it as a suspend result.
 * getServerParams starts the SDK's callback-based token load through wrapCallback and suspends.
 * WrappedBidderTokenLoadListener resumes it with either the token or an error, so the coroutine
 * continues only after the SDK answers.
 */
package com.drabenex.xmediator.mediation.yandex

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.yandex.mobile.ads.common.BidderTokenLoadListener
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import kotlin.coroutines.coroutineContext

internal class YandexServerBidderAdapter(private val context: Context, private val request: BidderTokenRequestConfiguration) : ServerBidderAdapter {

    /**
     * Suspends until one of the listener methods resumes safeContinuation; the caller's coroutine
     * context is passed to wrapCallback.
     */
    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
        wrapCallback(coroutineContext) { safeContinuation ->
            BidderTokenLoader.loadBidderToken(
                context,
                request,
                WrappedBidderTokenLoadListener(safeContinuation)
            )
        }

    /**
     * Bound to a single continuation, so each token request needs its own listener instance.
     */
    class WrappedBidderTokenLoadListener(private val safeContinuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>) :
        BidderTokenLoadListener {
        override fun onBidderTokenLoaded(bidderToken: String) {
            // The token goes to the server under the key "buyer_uid", inside
            // ServerBidderAdapterResponse.
            safeContinuation.resume(
                ServerBidderAdapterResponse(mapOf("buyer_uid" to bidderToken)).success()
            )
        }

        override fun onBidderTokenFailedToLoad(failureReason: String) {
            // Only the SDK's reason string is kept; no adapter code is set, unlike the load
            // failures in the ad adapters.
            safeContinuation.resume(AdapterLoadError.RequestFailed(reason = failureReason).error())
        }
    }

}
