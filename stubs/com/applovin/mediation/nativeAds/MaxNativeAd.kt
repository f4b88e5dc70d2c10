// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.nativeAds): a native ad and the view that
// shows it; a tap on a registered view is a click.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class MaxNativeAd(val title: String? = null, val body: String? = null, val callToAction: String? = null) {
    var onClick: (() -> Unit)? = null

    open fun performClick() {
        onClick?.invoke()
    }
}

class MaxNativeAdView(context: Context) : FrameLayout(context) {
    companion object {
        /** The click handler of a registered view: the tap goes to the ad. */
        @JvmStatic
        fun b(ad: MaxNativeAd, view: View) = ad.performClick()
    }
}
