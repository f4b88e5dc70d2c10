package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Bridges BannerHandle load results to the banner's load listener and the adapter's view.
 */
internal class BannerLoadListener(private val adapter: BannerAdapterImpl) : AppLovinRewardedAd.LoadCallback {
    override fun onFailedToLoad(error: AdapterLoadError.RequestFailed) {
        adapter.banner.loadListener?.onFailedToLoad(error)
    }

    override fun onLoaded(ad: MaxAd) {
        // The view is set before the load listener is notified, so during onLoaded getView()
        // already returns the new banner.
        adapter.view = adapter.banner.view
        adapter.banner.loadListener?.onLoaded(AdapterLoadInfo(ad.creativeId, ad.networkName, mapOf("reported_ecpm" to extractEcpm(ad))))
    }
}
