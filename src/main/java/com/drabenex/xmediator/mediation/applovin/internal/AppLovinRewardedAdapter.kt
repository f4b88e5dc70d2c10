/*
 * Adapts an AppLovin incentivized interstitial to the mediation RewardedAdapter contract. onLoad
 * claims the zone in a cache shared by every instance of this class, then creates and preloads the
 * interstitial and reports the result through loadListener. onShowed passes one RewardCallback to
 * the interstitial as both reward and playback listener, alongside a DisplayClickListener that
 * reads that callback's flags when the ad is hidden. The zoneClaimed flag links these calls,
 * deciding whether onShowed or onDestroy releases the zone claim.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

internal class AppLovinRewardedAdapter(private val loadParams: AppLovinLoadParams) :
    RewardedAdapter() {
    private companion object {
        // Tracks which zones are currently held by an adapter, so a zone is loaded only once at a time
        val adCache = AdCache()
    }

    private var interstitial: AppLovinIncentivizedInterstitial? = null
    /**
     * True only while this instance holds the zone claim. onShowed clears it after releasing, so a
     * later onDestroy does not release the zone a second time.
     */
    private var zoneClaimed: Boolean = false

    override fun isReady(): Boolean {
        // The interstitial stays null before onLoad and when the zone claim failed, so this
        // reports false in those cases.
        return interstitial?.isAdReadyToDisplay() ?: false
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.appLovin) { "Rewarded.onDestroy :: $this" }

        val isClaimed = zoneClaimed
        if (isClaimed) {
            adCache.release(loadParams.zoneId)
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.appLovin) { "Rewarded.onLoad :: $this" }

        // If the claim fails, no interstitial is created and the load fails at once with
        // ALREADY_LOADED, leaving the zone to whichever adapter already holds it.
        zoneClaimed = adCache.claim(loadParams.zoneId)
        if (zoneClaimed) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.onLoad :: $this, loading" }

            interstitial = AppLovinIncentivizedInterstitial(loadParams.zoneId).apply {
                preload(AdLoadListener())
            }
        } else {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.onLoad :: $this, already loaded" }

            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.appLovin) { "Rewarded.onShowed :: $this" }

        // The local copy lets the null check smart-cast. It is null if onLoad was never called or
        // its claim failed.
        val interstitial = interstitial
        if (interstitial == null) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.onShowed :: $this, not available" }

            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorName = "NO_LONGER_AVAILABLE")
            )
            return
        }

        // A new RewardCallback is made for each show, so flags from an earlier show never carry
        // over. The same object serves as reward and playback listener, and its flags are read in
        // adHidden.
        val rewardCallback = RewardCallback()
        val displayListener = DisplayClickListener(this, rewardCallback)
        interstitial.show(activity, rewardCallback, rewardCallback, displayListener, displayListener)

        XMediatorLogger.debug(Category.appLovin) { "Rewarded.onShowed :: $this, showed" }

        // The zone is freed as soon as show is requested, so another adapter can claim and load it
        // while this ad is on screen.
        if (zoneClaimed) {
            adCache.release(loadParams.zoneId)
        }
        zoneClaimed = false
    }

    private inner class AdLoadListener : AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.adReceived :: $appLovinAd" }

            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.failedToReceiveAd :: $errorCode" }

            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = errorCode))
        }
    }

    private class DisplayClickListener(
        adapter: AppLovinRewardedAdapter,
        private val rewardHandler: RewardCallback,
    ) : AppLovinAdDisplayListener, AppLovinAdClickListener {
        /**
         * The SDK holds this listener, but the weak reference does not keep the adapter alive.
         * Once the adapter is collected, callbacks only log.
         */
        private val adapterRef = WeakReference(adapter)

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.adClicked :: $ad" }

            adapterRef.get()?.showListener?.onClicked()
        }

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.adDisplayed :: $ad" }

            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.adHidden :: $ad" }

            adapterRef.get()?.also { adapter ->
                if (rewardHandler.rewardVerified && rewardHandler.videoCompleted) {
                    adapter.rewardListener?.onEarnReward()
                }

                adapter.showListener?.onDismissed()
            }
        }
    }

    private class RewardCallback : AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
        var rewardVerified: Boolean = false
        var videoCompleted: Boolean = false

        override fun userRewardVerified(ad: AppLovinAd, response: MutableMap<Any?, Any?>) {
            XMediatorLogger.debug(Category.appLovin) {
                "Rewarded.userRewardVerified :: ad: $ad, response: $response"
            }

            rewardVerified = true
        }

        /**
         * Over quota, rejection and validation failure only log and leave rewardVerified false, so
         * hiding the ad grants no reward.
         */
        override fun userOverQuota(ad: AppLovinAd?, map: MutableMap<Any?, Any?>?) {
            XMediatorLogger.debug(Category.appLovin) {
                "Rewarded.userOverQuota :: ad: $ad, response: $map"
            }
        }

        override fun userRewardRejected(ad: AppLovinAd?, map: MutableMap<Any?, Any?>?) {
            XMediatorLogger.debug(Category.appLovin) {
                "Rewarded.userRewardRejected :: ad: $ad, response: $map"
            }
        }

        override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {
            XMediatorLogger.error(Category.appLovin) {
                "Rewarded.validationRequestFailed :: $errorCode"
            }
        }

        override fun videoPlaybackBegan(ad: AppLovinAd?) {
            XMediatorLogger.debug(Category.appLovin) { "Rewarded.videoPlaybackBegan :: $ad" }
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
            XMediatorLogger.debug(Category.appLovin) {
                "Rewarded.videoPlaybackEnded :: ad: $ad, fullyWatched: $fullyWatched"
            }

            // The flag is assigned rather than OR-ed, so the last playback end reported before
            // hide decides the outcome.
            videoCompleted = fullyWatched
        }
    }
}
