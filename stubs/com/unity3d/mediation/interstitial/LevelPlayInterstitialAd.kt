// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation): interstitial ads.
package com.unity3d.mediation.interstitial

import android.app.Activity
import com.unity3d.mediation.LevelPlayAdActivity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayFullscreenEvents
import com.unity3d.mediation.loadLevelPlayAd
import com.unity3d.mediation.reportLevelPlayImpression

interface LevelPlayInterstitialAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}
    fun onAdClicked(adInfo: LevelPlayAdInfo) {}
    fun onAdClosed(adInfo: LevelPlayAdInfo) {}
    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
}

class LevelPlayInterstitialAd(val adUnitId: String) {
    private var listener: LevelPlayInterstitialAdListener? = null
    private var loaded: LevelPlayAdInfo? = null

    fun setListener(listener: LevelPlayInterstitialAdListener?) {
        this.listener = listener
    }

    fun loadAd() = loadLevelPlayAd(adUnitId, "interstitial", { listener?.onAdLoadFailed(it) }) {
        loaded = it
        listener?.onAdLoaded(it)
    }

    fun isAdReady(): Boolean = loaded != null

    /**
     * The placement name is ignored in this stub; the real SDK applies it to the impression,
     * including capping and pacing.
     */
    @JvmOverloads
    fun showAd(activity: Activity, placementName: String? = null) {
        val info = loaded ?: return run { listener?.onAdDisplayFailed(LevelPlayAdError(adUnitId, 626, "no ad is loaded"), LevelPlayAdInfo(adUnitId)) }
        loaded = null
        LevelPlayAdActivity.show(activity, object : LevelPlayFullscreenEvents {
            override fun onDisplayed() {
                listener?.onAdDisplayed(info)
                reportLevelPlayImpression(info)
            }
            override fun onClicked() { listener?.onAdClicked(info) }
            override fun onClosed() { listener?.onAdClosed(info) }
        })
    }
}
