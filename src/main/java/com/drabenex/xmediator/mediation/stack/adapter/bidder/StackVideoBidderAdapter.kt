/*
 * Requests a rewarded bid from the BidMachine SDK and suspends until the SDK answers. getBids
 * applies the consent settings and builds a RewardedRequest carrying only the slot's bidID as
 * placement. It then starts the request with a StackVideoRequestListener that resumes the
 * continuation from wrapCallback.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.rewarded.RewardedRequest
import kotlin.coroutines.coroutineContext

/**
 * bidSlot is public because the listener reads its bidType when a bid succeeds.
 */
internal class StackVideoBidderAdapter(
    val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        Stack.applyConsent(consentConfiguration)

        // Unlike the banner and interstitial requests, no size or content type is set, whatever
        // the slot's bid type is.
        val request = RewardedRequest.Builder()
            .setPlacementId(bidSlot.bidID)

        // The coroutine stays suspended until one of the listener's callbacks resumes the
        // continuation passed in here.
        return coroutineContext.wrapCallback { continuation ->
            request
                .setListener(StackVideoRequestListener(continuation, this))
                .build()
                .request(context)
        }
    }

    companion object
}
