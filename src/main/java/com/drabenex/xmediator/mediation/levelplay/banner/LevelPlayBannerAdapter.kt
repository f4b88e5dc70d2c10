/*
 * Creates a LevelPlay banner view for the ad unit, configures its size, placement and refresh, and
 * loads it, reporting load results and clicks to the host. When a load succeeds, the adapter
 * registers itself with LevelPlayBannerHandler under the ad's auction id, and only then publishes
 * the view and reports the load. destroy undoes this in reverse: it unregisters the adapter,
 * destroys the view and clears both view fields. Display failures are only logged. The view
 * listener does not report shows.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toLevelPlayAdSize
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

/**
 * A LevelPlay banner of one ad unit at the requested size. Its impressions come from LevelPlay's
 * impression data, which LevelPlayBannerHandler routes here by the auction id of the loaded ad.
 */
internal class LevelPlayBannerAdapter(
    private val context: Application,
    private val size: BannerSize,
    private val loadParams: LevelPlayLoadParams,
) : BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * This is true, and the view listener has no shown callback. Shows are therefore expected
     * through adapterCallback rather than from this class.
     */
    override var networkImpressionAware: Boolean = true

    /** The show listener under the name the impression-data handler uses. */
    val adapterCallback: AdapterShowListener? get() = showListener

    /**
     * Kept so that destroy can release the view. view is set from it only once a load succeeds.
     */
    private var bannerView: LevelPlayBannerAdView? = null

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory()) { "~Banner load" }
        val banner = LevelPlayBannerAdView(context, loadParams.adUnitId).apply {
            // The size conversion may return null. In that case setAdSize is not called, the view
            // keeps its default size, and a warning is logged. Because setAdSize returns Unit, the
            // warning runs only when the size is null.
            size.toLevelPlayAdSize(context)?.let { setAdSize(it) }
                ?: XMediatorLogger.warning(Category.loggerCategory()) { "Failed to retrieve adSize, probably due to adaptive." }
            setPlacementName(loadParams.adSpace)
            // The inner listener holds this adapter, so its callbacks reach this adapter's
            // listeners and fields.
            setBannerListener(Listener())
            // With autorefresh off, refresh is paused before the first load, so the banner does
            // not replace itself.
            if (!loadParams.enableAutorefresh) pauseAutoRefresh()
        }
        bannerView = banner
        // bannerView is assigned before loadAd, so onAdLoaded can publish it as view.
        banner.loadAd()
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory()) { "~Banner destroy" }
        // The handler entry is removed first, so impression data arriving from now on no longer
        // finds this adapter.
        LevelPlayBannerHandler.remove(this)
        bannerView?.destroy()
        bannerView = null
        view = null
    }

    private inner class Listener : LevelPlayBannerAdViewListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // The handler first drops this adapter's earlier entries and any entries whose banner
            // was collected. With a null auction id, the adapter is then left unregistered.
            LevelPlayBannerHandler.register(adInfo.auctionId, this@LevelPlayBannerAdapter)
            // view is published only after a successful load, so the host never gets an unloaded
            // banner's view.
            view = bannerView
            loadListener?.onLoaded()
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            // The message comes from the shared LevelPlay error-message type, and its text is
            // produced before logging.
            XMediatorLogger.warning(Category.loggerCategory()) { LevelPlayBannerLoadErrorMessage(error, 0).invoke() as String }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
        }

        override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            // A display failure is only logged. Neither the load listener nor the show listener is
            // told.
            XMediatorLogger.warning(Category.loggerCategory()) { LevelPlayBannerDisplayErrorMessage(error, adInfo, 0).invoke() as String }
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            showListener?.onClicked()
        }
    }
}
