/*
 * Adapts a Google interstitial to the mediation InterstitialAdapter contract, with an ad quality
 * monitor in the loop. onLoad builds a request and hands the SDK the callback the monitor produced
 * around AdLoadListener. On success the listener stores the ad and reports loaded, either at once
 * or from an eCPM report coroutine. onShowed consults the monitor, wires
 * GoogleAdsFullScreenCallback and a paid-event logger, then shows. A monitor block is reported as
 * expiration, and onDestroy drops the ad and cancels any pending eCPM coroutine.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GoogleAdsInterstitialAd(
    internal val loadParams: AdLoadParams,
    internal val activityWeakReference: WeakReference<Activity>,
    internal val applicationContext: Application,
    internal val logger: AdapterLogger,
    private val adRequestResolver: AdRequestLoader,
    internal val ecpmCalculator: EcpmReader,
) : InterstitialAdapter(), Expirable {

    /**
     * Set only by AdLoadListener.onAdLoaded and cleared by onDestroy; isReady and onShowed both
     * key off it.
     */
    private var loadedAd: InterstitialAd? = null
    private val expirationHolder = ExpirationHolder()
    /**
     * Holds the scope of the latest eCPM report so onDestroy can cancel it; stays null until a
     * load reports eCPM.
     */
    private var loadScope: CoroutineScope? = null

    /**
     * Built once from the ad unit id at construction, so every load and show of this instance goes
     * through the same monitor.
     */
    private val adMonitor =
        AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                null,
                loadParams.adUnitId,
                AdType.INTERSTITIAL,
                AdQualityMediation.ADMOB
            )
        )

    // The monitor wraps the listener and returns the callback that is handed to the SDK
    internal val loadCallback = AdLoadListener().let { listener ->
        adMonitor.start(listener, listener) as InterstitialAdLoadCallback
    }

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) {
            // Routed through the holder because notifyExpired in onAdBlocked takes the holder
            // rather than the listener.
            expirationHolder.update(value)
        }

    override fun isReady(): Boolean {
        val isReady = loadedAd != null

        logger.log(GoogleAdsAdapterReadyLog(isReady))

        return isReady
    }

    override fun onDestroy() {
        logger.log(GoogleAdsAdapterDestroyCallLog)
        loadedAd = null
        loadScope?.cancel()
    }

    override fun onLoad() {
        logger.log(GoogleAdsAdapterLoadCallLog)
        // A failed request build is reported as a load failure and the SDK is never called;
        // otherwise the built request is loaded.
        adRequestResolver.loadAd { result ->
            result.fold({ notifyFailedToLoad(it, logger) }) {
            InterstitialAd.load(
                applicationContext,
                loadParams.adUnitId,
                it,
                loadCallback
            )
        } }
    }

    override fun onShowed(activity: Activity) {
        logger.log(GoogleAdsAdapterShowCallLog)

        // The monitor check comes first, so a blocked ad fails with Blocked even when an ad is
        // loaded.
        if (!adMonitor.canShow()) {
            notifyFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"), logger)
            return
        }

        val loadedAd = loadedAd
        if (loadedAd == null) {
            notifyFailedToShow(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), logger)
            return
        }

        // Callbacks are set before show so that the first showed and impression events already
        // reach the adapter.
        loadedAd.fullScreenContentCallback = GoogleAdsFullScreenCallback(this)
        this.loadedAd?.onPaidEventListener = OnPaidEventListener { adValue ->
            logger.log(GoogleAdsDevReportedEcpmLog(adValue.valueMicros))
        }
        this.loadedAd?.show(activity)
    }

    private inner class AdLoadListener : InterstitialAdLoadCallback(), AdQualityAdMonitorListener {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // The monitor's adToShow, when present, replaces the SDK-delivered ad; the loaded log
            // and the eCPM report still use interstitialAd.
            loadedAd = (adMonitor.adToShow as InterstitialAd?) ?: interstitialAd
            logger.logWarning(InterstitialLoadedLog(interstitialAd))
            if (loadParams.reportEcpm) {
                // Each reporting load creates a fresh main-thread scope and overwrites loadScope,
                // so only the latest one is cancelled in onDestroy.
                CoroutineScope(Dispatchers.Main).also { loadScope = it }.launch {
                    ReportEcpmLambda(this@GoogleAdsInterstitialAd, interstitialAd).run()
                }
            } else {
                notifyLoaded(interstitialAd.responseInfo, logger, null)
            }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logger.logWarning(GoogleAdsAdapterFailedToLoadAdLog(error))
            notifyFailedToLoad(error.toAdapterLoadError(), logger)
        }

        override fun onAdBlocked(ad: AdQualityAdInfo) {
            logger.logWarning(AdBlockedLog(ad))
            // A quality block is surfaced as expiration through the holder's listener, with
            // default expiration info.
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }
    }
}
