// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), an ad service that is not rebuilt
// here: initialization answers on the main thread; it succeeds for any non-blank app id.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

object VungleAds {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context, appId: String, callback: InitializationListener) {
        Handler(Looper.getMainLooper()).post {
            initialized = appId.isNotBlank()
            if (initialized) callback.onSuccess() else callback.onError(VungleError(2, "Invalid app id"))
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** A bid token once the SDK is initialized; before that, an error. */
    @JvmStatic
    fun getBiddingToken(context: Context, callback: BidTokenCallback) {
        if (initialized) callback.onBidTokenCollected("vungle-${java.util.UUID.randomUUID()}") else callback.onBidTokenError("SDK is not initialized")
    }
}
