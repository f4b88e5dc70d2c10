// Stand-in for the Google Mobile Ads SDK's custom-event banner listener (ad services are not rebuilt):
// the callbacks a mediated banner reports to the SDK.
package com.google.android.gms.ads.mediation.customevent

import android.view.View
import com.google.android.gms.ads.AdError

interface CustomEventBannerListener {
    fun onAdLoaded(view: View)

    fun onAdFailedToLoad(error: AdError)

    fun onAdClicked()

    fun onAdOpened()

    fun onAdClosed()

    fun onAdLeftApplication() {}
}
