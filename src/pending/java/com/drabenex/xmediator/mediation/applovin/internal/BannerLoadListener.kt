package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Bridges BannerAdapterCore load results to the banner's load listener and the adapter's view.
 */
class BannerLoadListener(private val adapter: BannerAdapterImpl) : BannerAdapterCore.BannerLoadCallback {
    override fun onLoadFailed(error: AdapterLoadError.RequestFailed) {
        adapter.banner.loadListener?.onFailedToLoad(error)
    }

    override fun onAdLoaded(ad: MaxAd) {
        adapter.banner.loadListener?.onLoaded(AdapterLoadInfo(ad.creativeId, ad.networkName, mapOf("reported_ecpm" to ad.reportedEcpm)))
        // The load listener is notified before setView, so during onLoaded getView() still returns
        // the earlier view.
        adapter.setView(adapter.banner.view)
    }
}
