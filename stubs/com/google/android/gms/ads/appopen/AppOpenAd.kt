// Stand-in for Google Mobile Ads' app-open ad (an ad service is not rebuilt here): it loads and shows
// like the interstitial stand-in (a plain full-screen dialog reporting show, impression, click, dismiss).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.PlainFullScreenAd
import com.google.android.gms.ads.interstitial.loadPlain

class AppOpenAd private constructor(adUnitId: String) : PlainFullScreenAd(adUnitId) {
    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            loadPlain(adUnitId, { AppOpenAd(adUnitId) }, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}
