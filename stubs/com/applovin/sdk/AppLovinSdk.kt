// Stand-in for the AppLovin SDK (com.applovin.sdk), an ad service that is not rebuilt here: only the
// members the app and the adapters call. Initialization answers on the main thread; it succeeds
// for any non-blank SDK key.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdkConfiguration(val countryCode: String = "")

class AppLovinSdkInitializationConfiguration private constructor(val sdkKey: String, val mediationProvider: String?) {
    class Builder(private val sdkKey: String) {
        private var mediationProvider: String? = null
        fun setMediationProvider(provider: String?) = apply { mediationProvider = provider }
        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}

class AppLovinSdk private constructor() {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    @Volatile
    var isInitialized = false
        private set

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        Handler(Looper.getMainLooper()).post {
            isInitialized = configuration.sdkKey.isNotBlank()
            listener?.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}
