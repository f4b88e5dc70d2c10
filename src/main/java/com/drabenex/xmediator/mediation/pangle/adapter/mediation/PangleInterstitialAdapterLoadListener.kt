/*
 * Receives the outcome of the interstitial load that the adapter starts. On success it stores the
 * ad on the adapter before calling onLoaded, so isReady is already true when load listeners react.
 * On error it reports a request failure carrying Pangle's code and message, then logs it.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleInterstitialAdapterLoadListener(
    private val adapter: PangleInterstitialAdapter
) : PAGInterstitialAdLoadListener {

    override fun onAdLoaded(ad: PAGInterstitialAd) {
        XMediatorLogger.info(Category.pangle) { "${adapter.adLabel}: loaded" }
        adapter.interstitialAd = ad
        adapter.loadListener?.onLoaded()
    }

    /**
     * The stored ad is not touched here, so an ad from an earlier successful load stays in place.
     */
    override fun onError(code: Int, message: String?) {
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, reason = message))
        XMediatorLogger.warning(Category.pangle) { "Interstitial: load fail Code: $code Message: $message" }
    }
}
