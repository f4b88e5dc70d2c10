/*
 * Converts the outcome of Google query info generation into the result of
 * GoogleAdsServerBidder.getServerParams by resuming its continuation. A failure becomes
 * RequestFailed with code 100, and a success becomes server parameters carrying the generated
 * query.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback

internal class QueryInfoCallback(
    private val adapter: GoogleAdsServerBidder,
    private val continuation: SafeContinuation<Either<AdapterLoadError, ServerBidderAdapterResponse>>
) : QueryInfoGenerationCallback() {
    /**
     * The SDK delivers only a message string here, so the fixed code 100 marks every failure, and
     * the string becomes the reason.
     */
    override fun onFailure(error: String) {
        continuation.resume(
            error(
                AdapterLoadError.RequestFailed(
                    100,
                    error
                )
            )
        )
    }

    /**
     * The generated query string is sent as buyer_uid, and is_hybrid_mode is always true.
     */
    override fun onSuccess(queryInfo: QueryInfo) {
        continuation.resume(
            success(
                ServerBidderAdapterResponse(
                    mapOf(
                        "buyer_uid" to queryInfo.query,
                        "is_hybrid_mode" to true
                    )
                )
            )
        )
    }
}
