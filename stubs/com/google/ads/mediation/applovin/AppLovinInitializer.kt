// Stand-in for the Google Mobile Ads adapter for AppLovin (com.google.ads.mediation.applovin), an ad
// service that is not rebuilt here: the init listener and the app-open ad the app's callbacks use.
package com.google.ads.mediation.applovin

class AppLovinInitializer {
    fun interface OnInitializeSuccessListener {
        fun onInitializeSuccess()
    }
}

/** An AppLovin app-open ad of a zone; it loads once AppLovin is initialized. */
class AppLovinWaterfallAppOpenAd {
    var loadedZoneId: String? = null
        private set

    fun loadAd(zoneId: String) {
        loadedZoneId = zoneId
    }

    companion object {
        /** AppLovin is up: load the ad for [zoneId]. */
        @JvmStatic
        fun a(ad: AppLovinWaterfallAppOpenAd, zoneId: String) = ad.loadAd(zoneId)
    }
}
