/*
 * Produces server-side bidding parameters for one ad format by generating Google query info with
 * an empty ad request. The SDK's asynchronous callback is turned into a suspending call through
 * wrapCallback, and QueryInfoCallback resumes it with either an error or the response.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo
import kotlin.coroutines.coroutineContext

internal class GoogleAdsServerBidder(internal val adFormat: AdFormat) : ServerBidderAdapter {
    override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
        // The application context comes from GoogleAdsInitializer. If that yields null,
        // checkNotNull throws IllegalStateException before any query is generated.
        return wrapCallback(coroutineContext) { continuation ->
            QueryInfo.generate(
                checkNotNull(GoogleAdsInitializer.applicationContext.get()),
                adFormat,
                AdRequest.Builder().build(),
                QueryInfoCallback(this, continuation)
            )
        }
    }
}
