// Stand-in for the Google Mobile Ads SDK's bidding-signal callbacks (ad services are not rebuilt).
package com.google.android.gms.ads.mediation.rtb

import com.google.android.gms.ads.AdError

interface SignalCallbacks {
    fun onSuccess(signals: String)

    fun onFailure(error: AdError)
}
