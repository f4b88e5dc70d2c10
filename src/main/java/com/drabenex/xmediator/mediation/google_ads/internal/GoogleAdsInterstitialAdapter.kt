package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * [InterstitialAdapter] backed by a [GoogleAdsInterstitialBiddableAd].
 *
 * When a [tracker] is given, the bid stored for [placementId] must still be present for the
 * load to go on; otherwise the load fails as already used. The stored bid is removed after loading.
 */
internal class GoogleAdsInterstitialAdapter(
    private val placementId: String,
    private val biddableAd: GoogleAdsInterstitialBiddableAd,
    private val unitId: String?,
    private val tracker: InterstitialOption?,
) : InterstitialAdapter() {

    /**
     * The listener is stored on biddableAd, so its full-screen callbacks reach whichever listener
     * is current.
     */
    override var showListener: AdapterShowListener?
        get() = biddableAd.showListener
        set(value) { biddableAd.showListener = value }

    override fun isReady(): Boolean = biddableAd.isReady()

    override fun onLoad() {
        // The bid check runs only when a tracker is given. A missing bid makes the load fail as
        // already used, without checking the ad.
        val trackerRef = tracker
        if (trackerRef != null) {
            val bid = trackerRef.bidStore[placementId]
            if (bid == null) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_USED"))
                return
            }
        }
        // onLoad only reports whether biddableAd is ready. The ad itself must already be loaded
        // there.
        if (biddableAd.isReady()) {
            loadListener?.onLoaded(AdapterLoadInfo(null, unitId))
        } else {
            XMediatorLogger.error(Category.googleAds) { "Interstitial biddable ad view is not ready." }
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
        // The bid is removed after both success and failure, so a second onLoad for the same
        // placement fails as ALREADY_USED.
        trackerRef?.bidStore?.remove(placementId)
    }

    override fun onShowed(activity: Activity) {
        biddableAd.show(activity)
    }

    override fun onDestroy() {
        biddableAd.destroy()
    }
}
