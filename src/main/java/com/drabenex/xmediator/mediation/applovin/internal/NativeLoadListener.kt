/*
 * Works like BannerLoadListener, but for ApplovinInterstitialAdapter, and it touches no view.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Forwards AppLovinInterstitialAd request results to adapter.loadListener. Nothing is sent while it is
 * null.
 */
internal class NativeLoadListener(private val adapter: ApplovinInterstitialAdapter) : AppLovinRewardedAd.LoadCallback {
    override fun onFailedToLoad(error: AdapterLoadError.RequestFailed) {
        adapter.loadListener?.onFailedToLoad(error)
    }

    override fun onLoaded(ad: MaxAd) {
        // Creative id and network name come straight from the MaxAd. reported_ecpm carries
        // extractEcpm(ad).
        adapter.loadListener?.onLoaded(AdapterLoadInfo(ad.creativeId, ad.networkName, mapOf("reported_ecpm" to extractEcpm(ad))))
    }
}
