package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The events of a bid banner's view: its load answers the bid's [callback] (none for a cached banner)
 * and places the view; clicks and impressions go to the banner's show listener.
 */
internal class BannerBidListener(
    private val ad: GoogleAdsBannerBiddableAd,
    private val callback: SafeContinuation<Pair<AdView?, AdapterLoadError?>>?,
) : AdListener() {
    override fun onAdLoaded() {
        ad.view = ad.adView
        callback?.resume(ad.adView to null)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        callback?.resume(null to error.toAdapterLoadError())
    }

    override fun onAdClicked() {
        ad.showListener?.onClicked()
    }

    override fun onAdImpression() {
        ad.showListener?.onNetworkImpression()
    }
}
