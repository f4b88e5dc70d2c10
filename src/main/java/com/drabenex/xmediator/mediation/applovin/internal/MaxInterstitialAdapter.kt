/*
 * Adapts an interstitial its bid already loaded to the interstitial adapter; show events and
 * destruction pass through to the shared MAX wrapper.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** Never requests an ad itself: it reports on the interstitial its bid already loaded, and shows it. */
internal class MaxInterstitialAdapter(params: InterstitialParams) : InterstitialAdapter() {
    private val handle = params.interstitial

    /**
     * Stored on the wrapper, whose MAX listener reads it for each display, click, hide and
     * failure.
     */
    override var showListener: AdapterShowListener?
        get() = handle.interstitial.showListener
        set(value) {
            handle.interstitial.showListener = value
        }

    override fun isReady() = handle.interstitial.isReady()

    override fun onLoad() {
        // Readiness decides the outcome: an ad that is not ready, e.g. after destroy, reports
        // Unexpected.
        if (isReady()) loadListener?.onLoaded(handle.loadInfo ?: AdapterLoadInfo())
        else loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
    }

    override fun onShowed(activity: Activity) = handle.interstitial.show(activity)

    override fun onDestroy() = handle.interstitial.destroy()
}
