// Stand-in for the Mintegral SDK (com.mbridge.msdk; not served by a registry, ad services are not rebuilt):
// only the members the Mintegral adapters call. Initialization succeeds for a non-blank app id and key and
// answers on the main thread; privacy settings are kept as the app set them, and the consent the app's CMP
// stored (the IAB TCF keys in the default shared preferences) is read when asked for.
package com.mbridge.msdk.system

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.mbridge.msdk.out.SDKInitStatusListener

class MBridgeSDKImpl internal constructor() {
    @Volatile
    internal var initialized = false

    @Volatile
    internal var context: Context? = null

    @Volatile
    var coppa: Boolean? = null
        private set

    @Volatile
    var doNotTrack: Boolean? = null
        private set

    @Volatile
    private var consentFromCmp = false

    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> = mapOf(APP_ID to appId, APP_KEY to appKey)

    fun init(configuration: Map<String, String>, context: Context, listener: SDKInitStatusListener?) {
        main.post {
            if (configuration[APP_ID].isNullOrBlank() || configuration[APP_KEY].isNullOrBlank()) {
                listener?.onInitFail("app id or app key is missing")
            } else {
                this.context = context.applicationContext
                initialized = true
                listener?.onInitSuccess()
            }
        }
    }

    fun setCoppaStatus(context: Context, isChildDirected: Boolean) {
        coppa = isChildDirected
    }

    /** From now on the consent is the one the app's CMP stored. */
    fun setConsentStatus(context: Context) {
        consentFromCmp = true
    }

    fun setDoNotTrackStatus(doNotTrack: Boolean) {
        this.doNotTrack = doNotTrack
    }

    /** 1 where the CMP's stored purpose consents grant the first purpose, else 0. */
    fun getConsentStatus(context: Context): Int {
        if (!consentFromCmp) return 0
        @Suppress("DEPRECATION")
        val purposes = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", null)
        return if (purposes?.startsWith("1") == true) 1 else 0
    }

    internal companion object {
        const val APP_ID = "appId"
        const val APP_KEY = "appKey"
        val main = Handler(Looper.getMainLooper())
        val instance = MBridgeSDKImpl()
    }
}
