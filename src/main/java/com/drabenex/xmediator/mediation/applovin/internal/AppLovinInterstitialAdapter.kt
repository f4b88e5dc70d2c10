/*
 * Loads and shows AppLovin interstitials per zone, using a cache shared by every instance of this
 * adapter class. onLoad asks the cache through tryStartLoad whether it may load. Only when that
 * returns true does it request an ad or reuse one already queued; otherwise it fails with
 * ALREADY_LOADED. Received ads are queued in the zone's cache entry. onShowed takes one ad from
 * that queue, renders it in a new AppLovin interstitial dialog and clears the zone's loaded flag,
 * as onDestroy also does. Zone data is read and written while holding the cache object's lock.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class AppLovinInterstitialAdapter(
    private val applicationContext: Application,
    private val loadParams: AppLovinLoadParams
) : InterstitialAdapter() {

    companion object {
        /**
         * Living in the companion object, this single cache is shared by all adapter instances, so
         * instances for the same zone see the same queued ads.
         */
        private val cache = AdCache()
    }

    // True while this adapter holds the zone's load slot in the shared cache
    private var loadPending = false

    /**
     * Ready means the zone's queue holds at least one ad, even if another instance loaded it.
     */
    override fun isReady(): Boolean {
        val zoneId = loadParams.zoneId
        synchronized(cache) {
            return cache.getZone(zoneId).ads.isNotEmpty()
        }
    }

    override fun onDestroy() {
        XMediatorLogger.debug(LogTags.tag) { "Destroying interstitial for zone ${loadParams.zoneId}" }
        // Only the instance whose tryStartLoad returned true clears the flag, so destroying an
        // instance that was refused leaves another instance's claim in place.
        if (loadPending) {
            val zoneId = loadParams.zoneId
            synchronized(cache) {
                cache.getZone(zoneId).loaded = false
            }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(LogTags.tag) { "Loading interstitial for zone ${loadParams.zoneId}" }
        val zoneId = loadParams.zoneId
        loadPending = cache.tryStartLoad(zoneId)
        if (loadPending) {
            XMediatorLogger.debug(LogTags.tag) { "Requesting interstitial for zone ${loadParams.zoneId}" }
            var hasAdsLoaded: Boolean
            synchronized(cache) {
                hasAdsLoaded = cache.getZone(zoneId).ads.isNotEmpty()
            }

            // An ad still queued from an earlier load is reused without a network request, and
            // onLoaded is reported at once.
            if (!hasAdsLoaded) {
                val adService = AppLovinSdk.getInstance(applicationContext).adService
                adService.loadNextAdForZoneId(loadParams.zoneId, InterstitialLoadListener())
                XMediatorLogger.debug(LogTags.tag) { "Started loading interstitial for zone ${loadParams.zoneId}" }
            } else {
                loadListener?.onLoaded()
                XMediatorLogger.debug(LogTags.tag) { "Cached interstitial available for zone ${loadParams.zoneId}" }
            }
        } else {
            XMediatorLogger.debug(LogTags.tag) { "Interstitial already loaded for zone ${loadParams.zoneId}" }
            // Reported when tryStartLoad returns false for this zone.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(LogTags.tag) { "Showing interstitial for zone ${loadParams.zoneId}" }
        val zoneId = loadParams.zoneId
        val ad: AppLovinAd?
        synchronized(cache) {
            // poll removes the head of the queue or yields null when it is empty, so each cached
            // ad is shown at most once.
            ad = cache.getZone(zoneId).ads.poll()
        }
        if (null != ad) {
            XMediatorLogger.debug(LogTags.tag) { "Showing existing interstitial ad: $ad" }
            // One listener object serves both display and click callbacks of the dialog.
            val listener = InterstitialDisplayListener(this)
            val dialog = AppLovinInterstitialAd.create()
            dialog.setAdDisplayListener(listener)
            dialog.setAdClickListener(listener)
            dialog.showAndRender(ad)
            XMediatorLogger.debug(LogTags.tag) { "Show called for zone ${loadParams.zoneId}" }

            // Clearing the loaded flag lets a later onLoad on the zone proceed. Resetting
            // loadPending keeps a later onDestroy from clearing the flag a second time.
            if (loadPending) {
                synchronized(cache) {
                    cache.getZone(zoneId).loaded = false
                }
            }
            loadPending = false
        } else {
            // The queue can be empty here when another instance sharing the zone has already taken
            // the ad.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NO_LONGER_AVAILABLE"))
            XMediatorLogger.debug(LogTags.tag) { "Interstitial no longer available for zone ${loadParams.zoneId}" }
        }
    }

    /**
     * Declared inner so it can reach this adapter's loadParams, the shared cache and loadListener.
     */
    inner class InterstitialLoadListener : AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
            XMediatorLogger.debug(LogTags.tag) { "Interstitial ad received: $appLovinAd" }
            val zoneId = loadParams.zoneId
            synchronized(cache) {
                // The ad is queued before onLoaded is reported, so isReady is already true when
                // the listener is notified.
                cache.getZone(zoneId).ads.offer(appLovinAd)
            }

            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(LogTags.tag) { "Interstitial failed to receive ad, error code: $errorCode" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    /**
     * Holds the adapter through a WeakReference, so the dialog's listener does not keep the
     * adapter alive. Callbacks that arrive after the adapter has been collected are dropped.
     */
    class InterstitialDisplayListener(adapter: AppLovinInterstitialAdapter) : AppLovinAdDisplayListener,
        AppLovinAdClickListener {
        private val adapterRef = WeakReference(adapter)

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(LogTags.tag) { "Interstitial ad clicked: $ad" }
            val adapter = adapterRef.get()
            adapter?.showListener?.onClicked()
        }

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.tag) { "Interstitial ad displayed: $ad" }
            val adapter = adapterRef.get()
            adapter?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.tag) { "Interstitial ad hidden: $ad" }
            val adapter = adapterRef.get()
            adapter?.showListener?.onDismissed()
        }
    }
}
