package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo
import kotlin.coroutines.coroutineContext

internal class GoogleAdsServerBidder(private val adFormat: AdFormat) : ServerBidderAdapter {
    /**
     * Suspends until QueryInfoCallback resumes with a success or error built from a query
     * generated with a default AdRequest.
     */
    override suspend fun getServerParams(): Any? {
        return wrapCallback(coroutineContext) { continuation ->
            QueryInfo.generateQueryInfo(
                ApplicationContextProvider.context,
                adFormat,
                AdRequest.Builder().build(),
                QueryInfoCallback(this, continuation)
            )
        }
    }
}
