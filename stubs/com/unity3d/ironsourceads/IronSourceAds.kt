// Stand-in for the ironSource ads SDK (com.unity3d.ironsourceads; not served by a registry, ad services are
// not rebuilt): only the members the IronSource adapters call. Initialization succeeds for a non-blank app
// key and answers on the main thread; consent and meta data are kept as the app set them.
package com.unity3d.ironsourceads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.ConcurrentHashMap

object IronSourceAds {
    enum class AdFormat { BANNER, INTERSTITIAL, REWARDED }

    @Volatile
    internal var appKey: String? = null

    @Volatile
    internal var consent: Boolean? = null

    internal val metaData = ConcurrentHashMap<String, String>()

    internal val main = Handler(Looper.getMainLooper())

    /** The app's context, where the ad screens start. */
    @Volatile
    internal var context: Context? = null

    @JvmStatic
    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    @JvmStatic
    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }

    @JvmStatic
    fun init(context: Context, request: InitRequest, listener: InitListener) {
        main.post {
            if (request.appKey.isBlank()) {
                listener.onInitFailed(IronSourceError(508, "app key is missing"))
            } else {
                this.context = context.applicationContext
                appKey = request.appKey
                listener.onInitSuccess()
            }
        }
    }

    /** Whether init succeeded, as the ad loads check it. */
    internal val initialized get() = appKey != null
}

enum class LogLevel { NONE, VERBOSE }

class InitRequest private constructor(val appKey: String, val formats: List<IronSourceAds.AdFormat>, val logLevel: LogLevel) {
    class Builder(private val appKey: String) {
        private var formats = emptyList<IronSourceAds.AdFormat>()
        private var logLevel = LogLevel.NONE
        fun withLegacyAdFormats(formats: List<IronSourceAds.AdFormat>) = apply { this.formats = formats }
        fun withLogLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }
        fun build() = InitRequest(appKey, formats, logLevel)
    }
}
