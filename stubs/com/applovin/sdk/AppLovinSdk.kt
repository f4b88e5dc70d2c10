// Stand-in for the AppLovin SDK (com.applovin.sdk), an ad service that is not rebuilt here: only the
// members the app and the adapters call. Initialization answers on the main thread; it succeeds
// for any non-blank SDK key. Its ad service fills every zone with a plain ad (AppLovinAd.kt).
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdkConfiguration(val countryCode: String = "")

class AppLovinSdkInitializationConfiguration private constructor(val sdkKey: String, val mediationProvider: String?) {
    class Builder(private val sdkKey: String) {
        private var mediationProvider: String? = null
        var testDeviceAdvertisingIds: List<String> = emptyList()
        var pluginVersion: String? = null
        var adUnitIds: List<String> = emptyList()
        fun setMediationProvider(provider: String?) = apply { mediationProvider = provider }
        fun setTestDeviceAdvertisingIds(ids: List<String>) = apply { testDeviceAdvertisingIds = ids }
        fun setPluginVersion(version: String) = apply { pluginVersion = version }
        fun setAdUnitIds(ids: List<String>) = apply { adUnitIds = ids }
        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun builder(sdkKey: String, context: Context? = null) = Builder(sdkKey)
    }
}

class AppLovinSdk private constructor() {
    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    @Volatile
    var isInitialized = false
        private set
    var sdkKey: String? = null
        private set
    val settings = AppLovinSdkSettings()
    val adService = AppLovinAdService()

    /** The SDK's debugger screens: a plain screen that names the debugger; a tap closes it. */
    fun showMediationDebugger() = com.applovin.adview.AppLovinFullscreenActivity.showText(context, "AppLovin Mediation Debugger")

    fun showCreativeDebugger() = com.applovin.adview.AppLovinFullscreenActivity.showText(context, "AppLovin Creative Debugger")

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        sdkKey = configuration.sdkKey
        Handler(Looper.getMainLooper()).post {
            isInitialized = configuration.sdkKey.isNotBlank()
            listener?.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }

    companion object {
        private val instance = AppLovinSdk()

        /** The application the SDK was last asked for with; its ads show in it. */
        internal lateinit var context: Context

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance.also { Companion.context = context.applicationContext }
    }
}
