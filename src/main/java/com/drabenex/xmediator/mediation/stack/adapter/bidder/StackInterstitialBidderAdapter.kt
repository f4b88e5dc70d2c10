/*
 * Requests an interstitial bid from the BidMachine SDK and suspends until the SDK answers. getBids
 * applies the consent settings and builds an InterstitialRequest whose content type follows the
 * slot's bid type and whose placement is the slot's bidID. It then starts the request with a
 * StackInterstitialRequestListener that holds the continuation from wrapCallback. That listener's
 * callbacks supply the returned Either.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest
import kotlin.coroutines.coroutineContext

/**
 * bidSlot is public because the listener reads its bidType for a successful response.
 */
internal class StackInterstitialBidderAdapter(
    val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Runs before the request is built, so its settings are in place when the request is sent.
        Stack.applyConsent(consentConfiguration)

        val request = InterstitialRequest.Builder()
            .setAdContentType(
                when (bidSlot.bidType) {
                    // MRAID slots ask for static content, VAST slots for video, and a slot with no
                    // bid type for all content. With no else branch, this when compiles only while
                    // it covers every BidType value and null.
                    BidType.MRAID -> AdContentType.Static
                    BidType.VAST -> AdContentType.Video
                    null -> AdContentType.All
                }
            )
            .setPlacementId(bidSlot.bidID)

        // getBids stays suspended until the listener, which keeps both the continuation and this
        // adapter, resumes it from one of its callbacks.
        return coroutineContext.wrapCallback { continuation ->
            request
                .setListener(StackInterstitialRequestListener(continuation, this))
                .build()
                .request(context)
        }
    }

    /** The shrinker's name of the context, as the kind-switch classes read it. */
    val c get() = context

    companion object {
        /** A marker the kind-switch classes read before they build the request. */
        val e: Any? = null
    }
}
