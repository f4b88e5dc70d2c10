// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt
// here: an ad of a placement loads once the SDK has initialized and fills with a plain view;
// fullscreen ads show in TTFullScreenVideoActivity.
package com.bytedance.sdk.openadsdk.api

import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

/** The answer to a load: the ad, or a code and message. */
interface PAGLoadListener<T> {
    fun onAdLoaded(ad: T)
    fun onError(code: Int, message: String?)
}

/** Loads on the main thread: an ad fills when the SDK is initialized and a placement is named. */
internal fun <T> loadPAGAd(placementId: String?, listener: PAGLoadListener<T>, create: () -> T) {
    Handler(Looper.getMainLooper()).post {
        when {
            !PAGSdk.isInitSuccess() -> listener.onError(4001, "sdk not initialized")
            placementId.isNullOrBlank() -> listener.onError(40001, "placement id is missing")
            else -> listener.onAdLoaded(create())
        }
    }
}
