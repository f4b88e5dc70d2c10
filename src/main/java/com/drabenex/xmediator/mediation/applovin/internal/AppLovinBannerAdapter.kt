/*
 * Wraps an AppLovin banner view as a BannerAdapter. load maps the requested BannerSize to an
 * AppLovin size, builds a new AppLovinAdView for the zone, attaches three listener objects that
 * report back through this adapter's loadListener and showListener, and starts the request. view
 * stays null until load runs, so load must come before reading view. destroy acts on whichever
 * view was created last.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppLovinBannerAdapter(@JvmField val loadParams: AppLovinLoadParams, private val bannerSize: BannerSize) :
    BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware = false

    private var adView: AppLovinAdView? = null
    /**
     * These listeners are created once, reused for every view that load builds, and read the
     * adapter's listeners only when a callback fires, so listeners assigned after construction
     * still receive events.
     */
    private val adLoadListener = AppLovinBannerLoadListener(this)
    private val adViewEventListener = BannerViewEventListener(this)
    private val adClickListener = AdClickListener(this)

    override fun destroy() {
        XMediatorLogger.debug(LogTags.tag) { "Destroying banner for zone ${loadParams.zoneId}" }
        adView?.destroy()
    }

    override fun load() {
        XMediatorLogger.debug(LogTags.tag) { "Loading banner for zone ${loadParams.zoneId}" }
        // Any size not matched here falls back to the phone-sized BANNER.
        val size = when (bannerSize) {
            BannerSize.Phone -> AppLovinAdSize.BANNER
            BannerSize.Tablet -> AppLovinAdSize.LEADER
            BannerSize.Mrec -> AppLovinAdSize.MREC
            else -> AppLovinAdSize.BANNER
        }

        val zoneId = loadParams.zoneId
        // Each load builds a new view and overwrites adView, which is the one destroy later acts
        // on.
        val newAdView = AppLovinAdView(size, zoneId)
        adView = newAdView
        adView?.let {
            it.setId(View.generateViewId())
            it.setAdLoadListener(adLoadListener)
            it.setAdViewEventListener(adViewEventListener)
            it.setAdClickListener(adClickListener)
            // The result of this request arrives asynchronously through adLoadListener.
            it.loadNextAd()
        }
        view = adView
    }


}
