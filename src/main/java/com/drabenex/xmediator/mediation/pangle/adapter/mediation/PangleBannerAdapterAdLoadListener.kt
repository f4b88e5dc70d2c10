package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleBannerAdapterAdLoadListener(
    private val adapter: PangleBannerAdapter
) : PAGBannerAdLoadListener {

    /**
     * Stores the loaded ad and its banner view on the adapter and binds an interaction listener to
     * it before onLoaded, so the view is there when load listeners react. Nothing is stored on error.
     */
    override fun onAdLoaded(ad: PAGBannerAd) {
        XMediatorLogger.info(Category.pangle) { "Banner: loaded" }
        ad.setAdInteractionListener(PangleBannerAdapterInteractionListener(adapter))
        adapter.bannerView = ad.bannerView
        adapter.bannerAd = ad
        adapter.loadListener?.onLoaded()
    }

    /**
     * Pangle's code and nullable message pass through unchanged as RequestFailed.
     */
    override fun onError(code: Int, message: String?) {
        XMediatorLogger.warning(Category.pangle) { "Banner: load fail Code: $code Message: $message" }
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, reason = message))
    }
}
