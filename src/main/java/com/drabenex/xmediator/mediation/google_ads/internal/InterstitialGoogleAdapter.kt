/*
 * Connects Google Ad Manager interstitial ads to the mediation InterstitialAdapter contract, with
 * an AdQuality monitor between the network and the adapter. At construction the monitor is created
 * and started with the inner load listener, and the callback it returns is what onLoad hands to
 * InterstitialAd.load. A successful load stores the ad in interstitialAd, the one mutable piece of
 * state, which isReady tests, onShowed reads and onDestroy clears. onShowed asks the monitor for
 * permission, attaches listeners and shows, while a block reported by the monitor goes out through
 * the expiration holder.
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
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference

internal class InterstitialGoogleAdapter(
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdapterLogger,
    private val activityWeakReference: WeakReference<Activity>,
) : InterstitialAdapter(), Expirable {
    /**
     * Null until a load succeeds and again after onDestroy; each later successful load overwrites
     * it.
     */
    private var interstitialAd: InterstitialAd? = null
    private val expirationHolder = ExpirationHolder()

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(listener) { expirationHolder.update(listener) }

    /**
     * Must stay declared before loadCallback: property initializers run in declaration order, and
     * loadCallback's initializer calls adMonitor.start, which would find this field unset if the
     * order were swapped.
     */
    private val adMonitor = AdQualityServiceProvider.service.monitor(
        AdQualityAdInfo(
            null,
            loadParams.adUnitId,
            AdType.INTERSTITIAL,
            AdQualityMediation.ADMANAGER
        )
    )

    private inner class InterstitialLoadListener :
        InterstitialAdLoadCallback(),
        AdQualityAdMonitorListener {

        // The as InterstitialAd? cast turns a null adToShow into null, so the elvis falls back to
        // the loaded ad; the log line and notifyLoaded still use the response info of the ad
        // passed in, not of the stored one.
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // AdQuality may hand back a different ad to show than the one just loaded
            this@InterstitialGoogleAdapter.interstitialAd =
                adMonitor.adToShow as InterstitialAd? ?: interstitialAd
            logger.logInfo { "Interstitial Ad Loaded. ${describeLoaded(interstitialAd.responseInfo)}" }
            notifyLoaded(interstitialAd.responseInfo, logger, null)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logger.logInfo { "Interstitial failed to load (${loadParams.adUnitId}): ${error.message}" }
            notifyFailedToLoad(error.let { AdapterLoadError.RequestFailed(it.code, reason = it.message) }, logger)
        }

        // The stored ad is not cleared here, so isReady keeps reporting true until onDestroy or a
        // new load; showing is gated separately by adMonitor.canShow in onShowed.
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            logger.logInfo { "Interstitial blocked by AdQuality: $ad" }
            // a blocked ad is reported as expired
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }
    }

    // the same listener instance serves as load callback and as AdQuality monitor listener
    private val loadCallback = InterstitialLoadListener().let { listener ->
        adMonitor.start(listener, listener) as InterstitialAdLoadCallback
    }

    override fun isReady(): Boolean =
        (interstitialAd != null).also { isReady -> logger.log { "Interstitial isReady: $isReady" } }

    override fun onDestroy() {
        logger.log { "onDestroy" }
        interstitialAd = null
    }

    /**
     * Builds the request with the configured ad format, request agent and consent, picks the
     * Activity or Application context through selectContext, and returns at once; the outcome
     * arrives later through loadCallback.
     */
    override fun onLoad() {
        logger.log { "onLoad" }
        val request = AdManagerAdRequest.Builder()
            .apply { applyAdFormat(loadParams.adFormat) }
            .setRequestAgent(loadParams.requestAgent)
            .withConsentBundle(activityWeakReference, loadParams.consent)
            .build()
        val context = loadParams.selectContext(activityWeakReference, applicationContext)
        InterstitialAd.load(context, loadParams.adUnitId, request, loadCallback)
    }

    /**
     * The monitor check comes first, so a blocked ad fails with Blocked even when one is loaded;
     * only then does a missing ad yield ShowFailed with code 0.
     */
    override fun onShowed(activity: Activity) {
        logger.log { "onShowed" }
        if (!adMonitor.canShow()) {
            notifyFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"), logger)
            return
        }

        // Copied into a local because a mutable property cannot be smart-cast to non-null.
        val interstitialAd = this.interstitialAd
        if (interstitialAd == null) {
            notifyFailedToShow(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), logger)
            return
        }

        // Listeners are attached before show so the callbacks that show triggers reach this
        // adapter and the logger.
        interstitialAd.setFullScreenContentCallback(InterstitialFullScreenListener(this, logger, loadParams))
        this.interstitialAd?.setOnPaidEventListener { paidValue ->
            logger.onImpression(paidValue.valueMicros, loadParams.trackNetworkImpression)
        }
        this.interstitialAd?.show(activity)
    }
}
