// Stand-in for the Tappx SDK's banner view (the Tappx SDK is not served; ad services are not rebuilt):
// a plain view that reports to its listener.
package com.tappx.sdk.android

import android.content.Context
import android.widget.FrameLayout

class TappxBanner(context: Context, val appKey: String) : FrameLayout(context) {
    var listener: TappxBannerListener? = null

    fun loadAd() {
        listener?.onBannerLoaded(this)
    }

    fun destroy() = removeAllViews()
}
