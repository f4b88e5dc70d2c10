/*
 * Forwards AppLovin banner load results to the owning adapter's loadListener. Success reports an
 * empty AdapterLoadInfo, and failure wraps AppLovin's numeric error code in RequestFailed. If no
 * listener is set, both results are only logged.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppLovinBannerLoadListener(private val adapter: AppLovinBannerAdapter) : AppLovinAdLoadListener {

    override fun adReceived(ad: AppLovinAd) {
        XMediatorLogger.debug(LogTags.tag) { "Banner ad received: $ad" }
        adapter.loadListener?.onLoaded(AdapterLoadInfo())
    }

    override fun failedToReceiveAd(errorCode: Int) {
        XMediatorLogger.debug(LogTags.tag) { "Banner failed to receive ad, error code: $errorCode" }
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
    }
}
