package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * The Ad Manager banner's events, passed on to [adapter]'s load and show listeners: load, failure,
 * impression, click (the SDK's opened is not reported twice), and an ad-quality block as expiry.
 */
internal class DialogClickListener2(private val adapter: AdMobBannerAdapter) : AdListener(), AdQualityAdMonitorListener {
    override fun onAdLoaded() {
        val info = (adapter.view as? AdManagerAdView)?.responseInfo
        adapter.loadListener?.onLoaded(info?.responseId)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, reason = error.message))
    }

    override fun onAdImpression() {
        adapter.showListener?.onNetworkImpression()
    }

    override fun onAdClicked() {
        adapter.showListener?.onClicked()
    }

    override fun onAdBlocked(ad: AdQualityAdInfo) {
        adapter.expirationListener?.onExpired(AdapterExpirationInfo())
    }
}
