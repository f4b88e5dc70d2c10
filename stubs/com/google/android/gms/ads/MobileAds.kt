// Stand-in for Google Mobile Ads' entry point (an ad service is not rebuilt here): the ad
// inspector has nothing to show, so opening it reports it closed at once, on the main thread.
package com.google.android.gms.ads

import android.content.Context

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdError?)
}

object MobileAds {
    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        mainHandler.post { listener.onAdInspectorClosed(null) }
    }
}
