// Stand-in for the AppLovin SDK's zone ads (com.applovin.sdk), an ad service that is not rebuilt here:
// the ad service fills every zone on the main thread with a plain ad, and the listeners through which
// the SDK reports an ad's load, display, click, reward and playback (only the callbacks the adapters
// implement).
package com.applovin.sdk

import android.os.Handler
import android.os.Looper

class AppLovinAd(val zoneId: String) {
    override fun toString() = "AppLovinAd(zoneId=$zoneId)"
}

class AppLovinAdSize private constructor(val label: String) {
    companion object {
        @JvmField val BANNER = AppLovinAdSize("BANNER")
        @JvmField val LEADER = AppLovinAdSize("LEADER")
        @JvmField val MREC = AppLovinAdSize("MREC")
    }
}

class AppLovinAdService {
    /** Fills [zoneId] with a new ad; an SDK that did not start, or a blank zone, has no fill (204). */
    fun loadNextAdForZoneId(zoneId: String, listener: AppLovinAdLoadListener) {
        Handler(Looper.getMainLooper()).post {
            val sdk = AppLovinSdk.getInstance(AppLovinSdk.context)
            if (sdk.isInitialized && zoneId.isNotBlank()) listener.adReceived(AppLovinAd(zoneId)) else listener.failedToReceiveAd(NO_FILL)
        }
    }

    companion object {
        const val NO_FILL = 204
    }
}

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

interface AppLovinAdClickListener {
    fun adClicked(ad: AppLovinAd?)
}

interface AppLovinAdDisplayListener {
    fun adDisplayed(ad: AppLovinAd)
    fun adHidden(ad: AppLovinAd)
}

interface AppLovinAdRewardListener {
    fun userRewardVerified(ad: AppLovinAd, response: MutableMap<Any?, Any?>)
    fun userOverQuota(ad: AppLovinAd?, map: MutableMap<Any?, Any?>?)
    fun userRewardRejected(ad: AppLovinAd?, map: MutableMap<Any?, Any?>?)
    fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int)
}

interface AppLovinAdVideoPlaybackListener {
    fun videoPlaybackBegan(ad: AppLovinAd?)
    fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean)
}
