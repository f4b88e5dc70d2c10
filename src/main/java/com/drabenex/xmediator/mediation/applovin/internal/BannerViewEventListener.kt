/*
 * Translates AppLovin banner view events into calls on the owning adapter's showListener. Opening
 * fullscreen reports onShowed and closing it reports onDismissed. A display failure reports a
 * ShowFailed with no details and logs AppLovin's code as a warning. Leaving the application is
 * only logged, and every event is silently dropped while no showListener is set.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BannerViewEventListener(private val adapter: AppLovinBannerAdapter) : AppLovinAdViewEventListener {

    override fun adClosedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
        XMediatorLogger.debug(LogTags.tag) { "Banner ad closed fullscreen: $ad" }
        adapter.showListener?.onDismissed()
    }

    override fun adFailedToDisplay(
        ad: AppLovinAd,
        adView: AppLovinAdView,
        code: AppLovinAdViewDisplayErrorCode
    ) {
        // AppLovin's display error code is not passed into the error; it appears only in the
        // warning logged below.
        adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        XMediatorLogger.warning(LogTags.tag) { "Banner ad failed to display: $code" }
    }

    override fun adLeftApplication(ad: AppLovinAd, adView: AppLovinAdView) {
        XMediatorLogger.debug(LogTags.tag) { "Banner ad left application: $ad" }
    }

    override fun adOpenedFullscreen(ad: AppLovinAd, adView: AppLovinAdView) {
        XMediatorLogger.debug(LogTags.tag) { "Banner ad opened fullscreen: $ad" }
        adapter.showListener?.onShowed()
    }
}
