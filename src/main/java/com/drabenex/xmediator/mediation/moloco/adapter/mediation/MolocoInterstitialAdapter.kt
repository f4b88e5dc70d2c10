/*
 * Shares the Moloco fullscreen flow between the interstitial and rewarded adapters.
 * MolocoFullscreen creates the ad through a factory function given by the caller, loads it with
 * the bid response, and sends load, show, click, dismissal and reward events to the listeners of
 * the adapter passed to each call. It keeps the created ad, which isReady, show and destroy read.
 * MolocoInterstitialAdapter gives it the SDK's interstitial factory and hands every lifecycle call
 * to it.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener
import java.lang.ref.WeakReference

/**
 * What the Moloco interstitial and rewarded adapters share: create the ad for the activity, load
 * it with the won bid and pass its show callbacks on to the core.
 */
internal class MolocoFullscreen(
    private val loadParams: MolocoLoadParams,
    private val activity: WeakReference<Activity>,
    private val format: String,
) {
    /**
     * Set once the SDK has created the ad, before it has loaded, and cleared by destroy.
     */
    var ad: FullscreenAd? = null

    /**
     * The adapter is passed in, not stored, so events go to whatever listeners it holds when the
     * callback fires. The create function lets each format supply its own SDK factory.
     */
    fun load(adapter: InterstitialAdapter, create: (Activity, String, (FullscreenAd?, MolocoAdError.AdCreateError?) -> Unit) -> Unit) {
        XMediatorLogger.debug(Category.loggerCategory) { "$format load: adUnitId=${loadParams.adUnitId}" }
        val current = activity.get()
        // If the activity has been collected, the load fails with NO_ACTIVITY and nothing is
        // created.
        if (current == null) {
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "NO_ACTIVITY"))
            return
        }
        create(current, loadParams.adUnitId) { created, createError ->
            if (created == null) {
                // A null error from the SDK still maps to a RequestFailed error named
                // AD_CREATE_FAILED.
                adapter.loadListener?.onFailedToLoad(createError.toLoadError())
                return@create
            }
            // Stored before loading so that destroy can release an ad whose load is still pending.
            ad = created
            created.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "$format loaded" }
                    adapter.loadListener?.onLoaded()
                }

                override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) { "$format failed to load: ${molocoAdError.errorType}" }
                    adapter.loadListener?.onFailedToLoad(molocoAdError.toLoadError())
                }
            })
        }
    }

    fun show(adapter: InterstitialAdapter) {
        val current = ad
        // An ad that was never created, was destroyed or is still loading fails the show with
        // not_ready rather than calling the SDK.
        if (current == null || !current.isLoaded) {
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "not_ready"))
            return
        }
        current.show(object : RewardedInterstitialAdShowListener {
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                // One success callback gives both the display and the network impression.
                adapter.showListener?.onShowed()
                adapter.showListener?.onNetworkImpression()
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                adapter.showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(molocoAdError.errorType.errorCode, molocoAdError.errorType.name)
                )
            }

            override fun onAdHidden(molocoAd: MolocoAd) { adapter.showListener?.onDismissed() }
            override fun onAdClicked(molocoAd: MolocoAd) { adapter.showListener?.onClicked() }
            // Only a RewardedAdapter has a reward listener; for the interstitial the cast gives
            // null and the reward is dropped.
            override fun onUserRewarded(molocoAd: MolocoAd) { (adapter as? RewardedAdapter)?.rewardListener?.onEarnReward() }
        })
    }

    /**
     * False when the ad is null, including after destroy.
     */
    fun isReady() = ad?.isLoaded == true

    fun destroy() {
        ad?.destroy()
        ad = null
    }
}

class MolocoInterstitialAdapter(
    loadParams: MolocoLoadParams,
    activity: WeakReference<Activity>,
) : InterstitialAdapter() {
    /**
     * The format string only labels the log lines, as in "Interstitial loaded".
     */
    private val fullscreen = MolocoFullscreen(loadParams, activity, "Interstitial")

    /**
     * Only the SDK factory differs from the rewarded adapter; everything else is in
     * MolocoFullscreen.
     */
    override fun onLoad() = fullscreen.load(this) { activity, adUnitId, callback ->
        Moloco.createInterstitial(activity, adUnitId, callback)
    }

    /**
     * show reads the stored ad, so the activity passed here plays no part.
     */
    override fun onShowed(activity: Activity) = fullscreen.show(this)
    override fun isReady() = fullscreen.isReady()
    override fun onDestroy() = fullscreen.destroy()
}
