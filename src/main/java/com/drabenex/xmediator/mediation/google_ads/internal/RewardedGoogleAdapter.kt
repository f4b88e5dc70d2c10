/*
 * Connects Google Ad Manager rewarded ads to the mediation RewardedAdapter contract in the same
 * way as the interstitial adapter. An AdQuality monitor is created and started at construction,
 * and the callback it returns receives the results of RewardedAd.load. rewardedAd holds the ad to
 * show, set on load, tested by isReady and cleared by onDestroy. Showing reuses
 * InterstitialFullScreenListener for full-screen events and RewardedPaidEventListener for paid
 * events and the reward.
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
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.lang.ref.WeakReference

internal class RewardedGoogleAdapter(
    val loadParams: AdLoadParams,
    private val applicationContext: Application,
    val logger: AdapterLogger,
    private val activityWeakReference: WeakReference<Activity>,
) : RewardedAdapter(), Expirable {
    private var rewardedAd: RewardedAd? = null
    private val expirationHolder = ExpirationHolder()

    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(listener) { expirationHolder.update(listener) }

    /**
     * Must stay declared before loadCallback, because property initializers run in declaration
     * order and loadCallback's initializer calls adMonitor.start.
     */
    private val adMonitor = AdQualityServiceProvider.service.monitor(
        AdQualityAdInfo(
            null,
            loadParams.adUnitId,
            AdType.REWARDED,
            AdQualityMediation.ADMANAGER
        )
    )

    private inner class RewardedLoadListener :
        RewardedAdLoadCallback(),
        AdQualityAdMonitorListener {

        // A null adToShow casts to null and the elvis falls back to the loaded ad; the log and
        // notifyLoaded use the response info of the ad passed in, not of the stored one.
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            // AdQuality may hand back a different ad to show than the one just loaded
            this@RewardedGoogleAdapter.rewardedAd = adMonitor.adToShow as RewardedAd? ?: rewardedAd
            logger.logInfo { "Rewarded Ad Loaded. ${describeLoaded(rewardedAd.responseInfo)}" }
            notifyLoaded(rewardedAd.responseInfo, logger, null)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.logInfo { "Rewarded failed to load (${loadParams.adUnitId}): ${adError.message}" }

            notifyFailedToLoad(adError.let { AdapterLoadError.RequestFailed(it.code, reason = it.message) }, logger)
        }

        // The stored ad is not cleared here, so isReady stays true until onDestroy or a new load;
        // showing is gated by adMonitor.canShow instead.
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            logger.logInfo { "Rewarded blocked by AdQuality: $ad" }
            // a blocked ad is reported as expired
            notifyExpired(expirationHolder, AdapterExpirationInfo())
        }
    }

    // the same listener instance serves as load callback and as AdQuality monitor listener
    private val loadCallback = RewardedLoadListener().let { listener ->
        adMonitor.start(listener, listener) as RewardedAdLoadCallback
    }

    override fun isReady(): Boolean =
        (rewardedAd != null).also { isReady -> logger.log { "Rewarded isReady: $isReady" } }

    override fun onDestroy() {
        logger.log { "onDestroy" }
        rewardedAd = null
    }

    /**
     * Returns at once after starting the load with the selected Activity or Application context;
     * the result arrives through loadCallback.
     */
    override fun onLoad() {
        logger.log { "onLoad" }
        val request = AdManagerAdRequest.Builder()
            .apply { applyAdFormat(loadParams.adFormat) }
            .setRequestAgent(loadParams.requestAgent)
            .withConsentBundle(activityWeakReference, loadParams.consent)
            .build()
        val context = loadParams.selectContext(activityWeakReference, applicationContext)
        RewardedAd.load(context, loadParams.adUnitId, request, loadCallback)
    }

    /**
     * The monitor check runs before the null check, so a blocked ad fails with Blocked even when
     * loaded, and a missing one with ShowFailed code 0.
     */
    override fun onShowed(activity: Activity) {
        logger.log { "onShowed" }

        if (!adMonitor.canShow()) {
            notifyFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"), logger)
            return
        }
        val rewardedAd = this.rewardedAd
        if (rewardedAd == null) {
            notifyFailedToShow(AdapterShowError.ShowFailed(0, "Ad was null but not blocked"), logger)
            return
        }
        // Two separate RewardedPaidEventListener instances are created, one for paid events and
        // one that RewardedAd.show takes as its user-earned-reward listener.
        rewardedAd.setFullScreenContentCallback(InterstitialFullScreenListener(this, logger, loadParams))
        this.rewardedAd?.setOnPaidEventListener(RewardedPaidEventListener(this))
        this.rewardedAd?.show(activity, RewardedPaidEventListener(this))
    }
}
