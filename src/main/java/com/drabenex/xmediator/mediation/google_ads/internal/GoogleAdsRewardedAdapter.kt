/*
 * Loads and shows one Google rewarded ad and reports each stage to the RewardedAdapter base class.
 * onLoad asks the AdRequestLoader for a request, then starts RewardedAd.load with loadCallback.
 * AdLoadCallback stores the loaded ad and reports it, either at once or through a main-thread
 * coroutine when eCPM reporting is enabled. onShowed needs that stored ad and the ad-quality
 * monitor's consent before it shows. onDestroy clears the ad and cancels the coroutine, and the
 * ad-quality monitor can expire a loaded ad through the expiration holder.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class GoogleAdsRewardedAdapter(
    val loadParams: AdLoadParams,
    internal val activityWeakReference: WeakReference<Activity?>,
    internal val applicationContext: Application,
    val logger: AdapterLogger,
    private val adRequestResolver: AdRequestLoader,
    internal val ecpmCalculator: EcpmReader
) : RewardedAdapter(), Expirable {

    /**
     * This is set by AdLoadCallback.onAdLoaded and cleared by onDestroy, and it alone decides
     * isReady.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * This holds only the scope created for eCPM reporting, so it stays null when
     * loadParams.ecpmEnabled is false.
     */
    private var job: CoroutineScope? = null
    /**
     * The holder is passed to notifyExpired when ad quality blocks an ad, so whatever listener was
     * set last is the one that receives the expiry.
     */
    private val expirationListenerHolder = ExpirationHolder()

    override var expirationListener: AdapterExpirationListener?
        get() = expirationListenerHolder.listener
        set(value) {
            expirationListenerHolder.update(value)
        }

    /**
     * The monitor is keyed by this ad unit with format REWARDED and mediation ADMOB, and it
     * decides both the ad to keep after loading and whether showing is allowed.
     */
    private val adQualityMonitor: AdQualityAdMonitor? = AdQualityServiceProvider.service.monitor(
        AdQualityAdInfo(
            null,
            loadParams.adUnitId,
            AdType.REWARDED,
            AdQualityMediation.ADMOB
        )
    )

    // The same callback instance serves as load callback and ad quality listener.
    internal val loadCallback: RewardedAdLoadCallback = AdLoadCallback().let { callback ->
        adQualityMonitor?.start(callback, callback) as RewardedAdLoadCallback
    }

    override fun isReady(): Boolean {
        // This is true from a successful load until onDestroy, even after the ad has been shown.
        val isReady = rewardedAd != null
        logger.log { "isReady: $isReady" }
        return isReady
    }

    override fun onDestroy() {
        logger.log { "onDestroy" }
        rewardedAd = null
        // Cancelling the scope stops an eCPM notification that is still pending, so none arrives
        // after destruction.
        job?.cancel()
    }

    override fun onLoad() {
        logger.log { "onLoad" }
        // A failed request is reported as a load failure without calling the SDK. Otherwise the
        // load uses the application context, and its outcome arrives in loadCallback.
        adRequestResolver.loadAd { result ->
            result.fold({ notifyFailedToLoad(it, logger) }) { adRequest -> RewardedAd.load(applicationContext, loadParams.adUnitId, adRequest, loadCallback) }
        }
    }

    override fun onShowed(activity: Activity) {
        logger.log { "onShowed" }
        // The ad-quality check runs before the null check, so a blocked ad is reported as Blocked
        // even when none was loaded.
        if (adQualityMonitor!!.canShow()) {
            val ad = rewardedAd
            if (ad != null) {
                // Callbacks are attached just before showing. The listener object passed to show
                // also receives the reward through the SDK's user-earned-reward hook.
                ad.fullScreenContentCallback = GoogleAdsFullScreenListener(this)
                rewardedAd?.onPaidEventListener = RewardedPaidEventListener(this)
                rewardedAd?.show(activity, RewardedPaidEventListener(this))
            } else {
                // Code 0 with a message marks the case where ad quality allowed the show but no ad
                // had been loaded.
                notifyFailedToShow(
                    AdapterShowError.ShowFailed(0, "Ad was null but not blocked"),
                    logger
                )
            }
        } else {
            notifyFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"), logger)
        }
    }

    /**
     * One instance is both the SDK load callback and the ad-quality listener, so blocks and loads
     * for this adapter meet here.
     */
    inner class AdLoadCallback : RewardedAdLoadCallback(), AdQualityAdMonitorListener {
        /**
         * This exposes the enclosing adapter to code that holds only the callback.
         */
        internal val adapter get() = this@GoogleAdsRewardedAdapter

        override fun onAdBlocked(ad: AdQualityAdInfo) {
            logger.logInfo { "onAdBlocked: $ad" }
            // A blocked ad is reported as expired rather than as a load failure, so the expiration
            // listener set at that moment decides what follows.
            notifyExpired(expirationListenerHolder, AdapterExpirationInfo())
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            logger.logInfo { "onAdFailedToLoad: ${adError.message}" }
            notifyFailedToLoad(
                AdapterLoadError.RequestFailed(adError.code, reason = adError.message),
                logger
            )
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            // The monitor may supply a replacement ad. The SDK's own ad is kept only when adToShow
            // is null, although the notifications below still use the SDK ad's responseInfo.
            this@GoogleAdsRewardedAdapter.rewardedAd =
                adQualityMonitor!!.adToShow as RewardedAd? ?: rewardedAd
            logger.logInfo { "onAdLoaded: ${rewardedAd.responseInfo}" }

            // Without eCPM reporting, the load is reported at once with a null third argument.
            if (!loadParams.ecpmEnabled) {
                notifyLoaded(rewardedAd.responseInfo, logger, null)
            } else {
                // The scope is stored in job before launching so that onDestroy can cancel the
                // coroutine, which runs notifyWithReportedEcpm on the main thread.
                val scope = CoroutineScope(Dispatchers.Main)
                job = scope
                scope.launch {
                    notifyWithReportedEcpm(rewardedAd)
                }
            }
        }
    }

}
