/*
 * Each load builds a new AdView, stores it in adView and hands this adapter to the request loader.
 * The core reads and sets the banner through view, which is backed by activeAdView. Expiry
 * listeners are kept in an ExpirationHolder. Destroy cancels a pending eCPM read, destroys both
 * the pending and the shown view, then clears them.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * The AdMob banner: each load makes a new AdView of the banner's size, whose events [BannerAdListener]
 * reports, and loads it with the request the instance's loader builds ([AdLoadDispatcher] kind 1).
 */
internal class BannerAdapter2(
    private val bannerSize: BannerSize,
    internal val loadParams: AdLoadParams,
    private val applicationContext: Application,
    internal val logger: AdapterLogger,
    private val activityWeakReference: WeakReference<Activity>,
    private val adRequestResolver: AdRequestLoader,
    internal val ecpmCalculator: EcpmReader,
) : BannerAdapter, Expirable {
    /** The view of the current load, and the one that loaded last (the banner's view). */
    internal var adView: AdView? = null
    internal var activeAdView: AdView? = null
    /** The eCPM read of the last load, cancelled by destroy. */
    internal var job: CoroutineScope? = null
    internal val holder = ExpirationHolder()

    override var view: View?
        get() = activeAdView
        set(value) {
            // Anything that is not an AdView, such as a plain View or null, leaves activeAdView
            // null.
            activeAdView = value as? AdView
        }
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    override var networkImpressionAware: Boolean = loadParams.networkImpressionAware
    override var expirationListener: AdapterExpirationListener?
        get() = holder.listener
        set(value) = holder.update(value)

    override fun load() {
        logger.log(GoogleAdsAdapterLoadCallLog)
        val adView = AdView(loadParams.selectContext(activityWeakReference, applicationContext))
        // Tablet gets the 728x90 leaderboard, Mrec gets the 300x250 medium rectangle, and every
        // other size, phone included, gets the 320x50 banner.
        adView.setAdSize(
            when (bannerSize) {
                BannerSize.Tablet -> AdSize.LEADERBOARD
                BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                else -> AdSize.BANNER
            }
        )
        adView.setAdUnitId(loadParams.adUnitId)
        // With blockFocus on, views inside the ad cannot take focus; otherwise the AdView keeps
        // its default focusability.
        if (loadParams.blockFocus) adView.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        adView.setAdListener(BannerAdListener(this))
        // Stored before the request goes out, because the listener and the dispatcher are given
        // this adapter rather than the view itself.
        this.adView = adView
        adRequestResolver.loadAd(AdLoadDispatcher(this, 1))
    }

    override fun destroy() {
        logger.log(GoogleAdsAdapterDestroyCallLog)
        // The scope is cancelled first, so an eCPM read that is still running stops instead of
        // finishing against a view that is being destroyed.
        job?.cancel()
        adView?.destroy()
        activeAdView?.destroy()
        // Cleared after destroying, so view reads null and a second destroy only logs and cancels
        // again.
        adView = null
        activeAdView = null
    }
}
