// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation): banner ads, a view that
// fills with a plain view once loaded and reports its display (and impression data) once placed in
// a window, and its clicks.
package com.unity3d.mediation.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.loadLevelPlayAd
import com.unity3d.mediation.reportLevelPlayImpression

interface LevelPlayBannerAdViewListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo) {}
    fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {}
    fun onAdClicked(adInfo: LevelPlayAdInfo) {}
    fun onAdExpanded(adInfo: LevelPlayAdInfo) {}
    fun onAdCollapsed(adInfo: LevelPlayAdInfo) {}
    fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {}
}

class LevelPlayBannerAdView(context: Context, val adUnitId: String) : FrameLayout(context) {
    private var listener: LevelPlayBannerAdViewListener? = null
    private var adSize: LevelPlayAdSize = LevelPlayAdSize.BANNER
    private var placementName: String? = null
    private var autoRefresh = true

    fun setAdSize(adSize: LevelPlayAdSize) {
        this.adSize = adSize
    }

    fun setPlacementName(placementName: String?) {
        this.placementName = placementName
    }

    fun setBannerListener(listener: LevelPlayBannerAdViewListener?) {
        this.listener = listener
    }

    /**
     * The ad size and placement name set above are ignored here and the plain view fills the whole
     * frame; the real SDK requests a banner of the set size.
     */
    fun loadAd() = loadLevelPlayAd(adUnitId, "banner", { listener?.onAdLoadFailed(it) }) { info ->
        removeAllViews()
        addView(TextView(context).apply {
            text = "LevelPlay ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(34, 34, 34))
            setTextColor(Color.WHITE)
            setOnClickListener { listener?.onAdClicked(info) }
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: android.view.View) {
                    listener?.onAdDisplayed(info)
                    reportLevelPlayImpression(info)
                }
                override fun onViewDetachedFromWindow(v: android.view.View) {}
            })
        })
        listener?.onAdLoaded(info)
    }

    /**
     * Only a flag changes here because this stub never refreshes, whereas the real banner reloads
     * on a timer that these calls pause and resume.
     */
    fun pauseAutoRefresh() {
        autoRefresh = false
    }

    fun resumeAutoRefresh() {
        autoRefresh = true
    }

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
