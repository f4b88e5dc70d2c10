/*
 * Adapts AppOpenAdapter2 to the AppOpenAdapter contract. Showing, readiness and the show listener
 * are delegated to it. onLoad builds a fresh MaxAppOpenAd wired to AppOpenAdapter2's own listener,
 * gives AppOpenAdapter2 an AppOpenLoadListener and an AdapterHolder built around this adapter, and
 * then starts the load through AppOpenAdapter2.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds no state of its own. Listeners and the ad live in AppOpenAdapter2.
 */
internal class AppOpenAdapterImpl(
    private val appOpen: AppOpenAdapter2,
) : AppOpenAdapter(), ShowableFromAdSpace {
    override fun show(activity: Activity, adSpace: String) {
        appOpen.show(activity, adSpace)
    }

    override var showListener: AdapterShowListener?
        get() = appOpen.showListener
        set(showListener) {
            appOpen.showListener = showListener
        }

    override fun isReady() = appOpen.isReady()

    /**
     * Only the load listener and the ad are released. The show listener set on appOpen
     * stays.
     */
    override fun onDestroy() {
        appOpen.loadListener = null
        appOpen.appOpenAd?.destroy()
        appOpen.appOpenAd = null
    }

    /**
     * The new ad's listeners are attached before it replaces the stored ad, so it reports to
     * AppOpenAdapter2 from its first callback.
     */
    override fun onLoad() {
        val listener = AppOpenLoadListener(this)
        appOpen.loadListener = listener
        appOpen.adHolder = AdapterHolder(this)
        val ad = MaxAppOpenAd(appOpen.adUnitId)
        val adListener = appOpen.AppOpenListener()
        ad.setListener(adListener)
        ad.setRevenueListener(adListener)
        // Any previous ad is destroyed before its reference is overwritten, so repeated loads
        // leave no undestroyed ad behind.
        appOpen.appOpenAd?.destroy()
        appOpen.appOpenAd = ad
        if (appOpen.extraFlag) {
            XMediatorLogger.debug(Category(appOpen.category)) { "Setting disable_auto_retries request param for ${appOpen.adUnitId}" }
            appOpen.appOpenAd?.setExtraParameter("disable_auto_retries", "true")
        }
        // Extra params go on after the new ad is stored, because they are written through
        // appOpen.appOpenAd rather than the local ad.
        appOpen.loadExtraParams.forEach { (key, value) ->
            appOpen.appOpenAd?.setExtraParameter(key, value)
        }
        appOpen.load()
    }

    /**
     * Shows without an ad space, unlike show, which passes one along.
     */
    override fun onShowed(activity: Activity) {
        appOpen.show(activity)
    }
}
