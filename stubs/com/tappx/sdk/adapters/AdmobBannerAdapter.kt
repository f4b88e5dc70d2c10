// Stand-in for the Tappx SDK's AdMob banner adapter (the Tappx SDK is not served): `a` turns a Tappx
// load error into the AdMob error its listener reports.
package com.tappx.sdk.adapters

import com.google.android.gms.ads.AdError
import com.tappx.sdk.android.TappxAdError

object AdmobBannerAdapter {
    @JvmStatic
    fun a(error: TappxAdError): AdError {
        val code = when (error) {
            TappxAdError.NO_FILL -> 3
            TappxAdError.NETWORK_ERROR -> 2
            TappxAdError.DEVELOPER_ERROR -> 1
            else -> 0
        }
        return AdError(code, error.name, "com.tappx.sdk")
    }
}
