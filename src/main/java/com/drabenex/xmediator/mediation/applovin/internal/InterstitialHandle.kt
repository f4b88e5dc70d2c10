package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo

/** An interstitial that a bid loaded, with what its load told; the interstitial adapter shows it. */
internal class InterstitialHandle(val interstitial: AppLovinInterstitialAd) {
    var loadInfo: AdapterLoadInfo? = null
}
