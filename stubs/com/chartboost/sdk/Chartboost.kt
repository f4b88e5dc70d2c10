// Stand-in for the Chartboost ads SDK (com.chartboost.sdk), an ad service that is not rebuilt here:
// only the members the app and the adapters call. The start answers on the main thread; it
// succeeds when an app id and signature are given. Consent given is kept by privacy standard.
package com.chartboost.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.privacy.model.DataUseConsent

enum class LoggingLevel { NONE, INTEGRATION, ALL }

object Chartboost {
    @Volatile
    @JvmStatic
    var isSdkStarted = false
        private set

    @Volatile
    @JvmStatic
    var loggingLevel = LoggingLevel.INTEGRATION
        private set

    /** The application the SDK started with; fullscreen ads show from it. */
    @Volatile
    internal var context: Context? = null

    private val consents = java.util.concurrent.ConcurrentHashMap<String, DataUseConsent>()

    @JvmStatic
    fun addDataUseConsent(context: Context, consent: DataUseConsent) {
        consents[consent.privacyStandard] = consent
    }

    @JvmStatic
    fun startWithAppId(context: Context, appId: String, appSignature: String, callback: StartCallback) {
        this.context = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            isSdkStarted = appId.isNotBlank() && appSignature.isNotBlank()
            callback.onStartCompleted(if (isSdkStarted) null else StartError(StartError.Code.INVALID_CREDENTIALS))
        }
    }

    @JvmStatic
    fun setLoggingLevel(level: LoggingLevel) {
        loggingLevel = level
    }
}
