// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation), an ad service that is not
// rebuilt here: only the members the adapters call.
package com.unity3d.mediation

import android.content.Context
import android.util.Log
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.segment.LevelPlaySegment

object LevelPlay {
    @Volatile
    var dynamicUserId: String? = null
        private set

    @JvmStatic
    fun setDynamicUserId(userId: String): Boolean {
        dynamicUserId = userId
        return true
    }

    @Volatile
    internal var initialized = false

    /** Meta data, consent and segment as the app last set them. */
    internal val metaData = java.util.concurrent.ConcurrentHashMap<String, String>()

    @Volatile
    internal var consent: Boolean? = null

    @Volatile
    internal var segment: LevelPlaySegment? = null

    internal val impressionDataListeners = java.util.concurrent.CopyOnWriteArrayList<LevelPlayImpressionDataListener>()

    /** Initialization answers on the main thread; it succeeds for any non-blank app key. */
    @JvmStatic
    fun init(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener?) {
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            initialized = request.appKey.isNotBlank()
            if (!initialized) listener?.onInitFailed(LevelPlayInitError(508, "app key is missing"))
            else listener?.onInitSuccess(LevelPlayConfiguration())
        }
    }

    @JvmStatic
    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }

    @JvmStatic
    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    @JvmStatic
    fun setSegment(segment: LevelPlaySegment) {
        this.segment = segment
    }

    @JvmStatic
    fun addImpressionDataListener(listener: LevelPlayImpressionDataListener) {
        impressionDataListeners.addIfAbsent(listener)
    }

    /** The integration check is the network's own report; the stand-in only logs the request. */
    @JvmStatic
    fun validateIntegration(context: Context) {
        Log.i("LevelPlay", "Integration validation requested")
    }

    /** The test suite is the network's own debug screen; the stand-in only logs the request. */
    @JvmStatic
    fun launchTestSuite(context: Context) {
        Log.i("LevelPlay", "Test suite requested")
    }
}

/** What a loaded LevelPlay ad reports about itself. */
class LevelPlayAdInfo(val adUnitId: String = "", val adNetwork: String? = null, val revenue: Double = 0.0, val adFormat: String? = null, val auctionId: String? = null) {
    override fun toString() = "LevelPlayAdInfo(adUnitId=$adUnitId, adNetwork=$adNetwork, revenue=$revenue, adFormat=$adFormat)"
}

class LevelPlayAdSize private constructor(val width: Int, val height: Int, val isAdaptive: Boolean = false) {
    companion object {
        @JvmField val BANNER = LevelPlayAdSize(320, 50)
        @JvmField val LEADERBOARD = LevelPlayAdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = LevelPlayAdSize(300, 250)

        /** An adaptive banner as wide as the screen (or [width] dp) and a height that fits it. */
        @JvmStatic
        @JvmOverloads
        fun createAdaptiveAdSize(context: Context, width: Int? = null): LevelPlayAdSize? {
            val metrics = context.resources.displayMetrics
            val dp = width ?: (metrics.widthPixels / metrics.density).toInt()
            return LevelPlayAdSize(dp, if (dp >= 728) 90 else 50, isAdaptive = true)
        }
    }
}

class LevelPlayConfiguration(val isAdQualityEnabled: Boolean = false)

class LevelPlayInitError(val errorCode: Int, val errorMessage: String) {
    override fun toString() = "LevelPlayInitError(errorCode=$errorCode, errorMessage=$errorMessage)"
}

interface LevelPlayInitListener {
    fun onInitFailed(error: LevelPlayInitError)
    fun onInitSuccess(configuration: LevelPlayConfiguration)
}

class LevelPlayInitRequest private constructor(val appKey: String, val userId: String?) {
    class Builder(private val appKey: String) {
        private var userId: String? = null
        fun withUserId(userId: String) = apply { this.userId = userId }
        fun build() = LevelPlayInitRequest(appKey, userId)
    }
}
