// Stand-in for Google Mobile Ads native ads (an ad service is not rebuilt here).
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

abstract class NativeAd {
    abstract fun getHeadline(): String?
    abstract fun getBody(): String?
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions) = this
        fun setAdChoicesPlacement(placement: Int) = this
        fun build() = NativeAdOptions()
    }
}
