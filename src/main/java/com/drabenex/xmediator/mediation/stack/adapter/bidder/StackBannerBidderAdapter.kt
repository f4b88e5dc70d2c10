/*
 * Requests a banner bid from the BidMachine SDK and suspends until the SDK answers. getBids
 * applies the consent settings and builds a BannerRequest from the domain banner size and the
 * slot's bidID. It then gives the continuation from wrapCallback to a StackBannerRequestListener
 * and sends the request. Whichever listener callback fires supplies the Either that getBids
 * returns.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import io.bidmachine.banner.BannerRequest
import kotlin.coroutines.coroutineContext

/**
 * bidSlot is public because the listener reads its bidType when it builds a successful response.
 */
internal class StackBannerBidderAdapter(
    private val bannerSize: BannerSize,
    val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Runs before the request is built and sent, so whatever it sets is already in place when
        // the request goes out.
        Stack.applyConsent(consentConfiguration)

        val request = BannerRequest.Builder()
            .setSize(
                when (bannerSize) {
                    // Phone maps to 320x50, Tablet to 728x90 and Mrec to 300x250, and any other
                    // BannerSize falls back to 320x50.
                    BannerSize.Phone -> io.bidmachine.banner.BannerSize.Size_320x50
                    BannerSize.Tablet -> io.bidmachine.banner.BannerSize.Size_728x90
                    BannerSize.Mrec -> io.bidmachine.banner.BannerSize.Size_300x250
                    else -> io.bidmachine.banner.BannerSize.Size_320x50
                }
            )
            .setPlacementId(bidSlot.bidID)

        // The lambda receives the continuation, and the listener keeps it together with this
        // adapter. getBids stays suspended until one of the listener's three callbacks resumes it.
        return coroutineContext.wrapCallback { continuation ->
            request.setListener(StackBannerRequestListener(continuation, this))
                .build()
                .request(context)
        }
    }

    /** The shrinker's name of the context, as the kind-switch classes read it. */
    val d get() = context

    companion object {
        /** A marker the kind-switch classes read before they build the request. */
        val f: Any? = null
    }
}
