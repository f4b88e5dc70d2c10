// Stand-in for Google Mobile Ads' entry point (an ad service is not rebuilt here): the ad
// inspector has nothing to show, so opening it reports it closed at once, on the main thread.
package com.google.android.gms.ads

import android.content.Context

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdError?)
}

object MobileAds {
    @Volatile
    var mediationAdaptersDisabled = false
        private set

    /** Initialization answers on the main thread; the stand-in has no mediation adapters to start. */
    @JvmStatic
    fun initialize(context: Context, listener: com.google.android.gms.ads.initialization.OnInitializationCompleteListener?) {
        mainHandler.post { listener?.onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus()) }
    }

    @Volatile
    private var requestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun getRequestConfiguration() = requestConfiguration

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun disableMediationAdapterInitialization(context: Context) {
        mediationAdaptersDisabled = true
    }

    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        mainHandler.post { listener.onAdInspectorClosed(null) }
    }
}
