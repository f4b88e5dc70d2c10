/*
 * Adapts an SDK RewardedVideoAd to the mediation RewardedAdapter. onLoad builds the ad for the
 * placement, attaches RewardedListener and an optional bid payload, then starts loading.
 * RewardedListener maps SDK callbacks onto the base class's load, show and reward listeners, and
 * video completion becomes the earned reward. onShowed, isReady and onDestroy use the ad created
 * in onLoad, so they must follow it.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

internal class FacebookRewardedAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams
) : RewardedAdapter() {

    /**
     * Set only in onLoad; any other method reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rewardedVideoAd: RewardedVideoAd

    override fun onLoad() {
        XMediatorLogger.debug(Category.facebook) { "Rewarded load: placementId=${params.placementId}" }

        rewardedVideoAd = RewardedVideoAd(applicationContext, params.placementId)
        rewardedVideoAd.apply {
            val payload = params.payload
            XMediatorLogger.debug(Category.facebook) { "Rewarded build request: payload=$payload" }
            // A null payload means a plain load with no bid; the listener is set on the config
            // rather than the ad, so it covers both loading and showing.
            val loadAdConfig = buildLoadAdConfig().apply {
                withAdListener(RewardedListener())
                payload?.let { withBid(it) }
            }.build()
            loadAd(loadAdConfig)
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.facebook) { "Rewarded show: placementId=${params.placementId}" }
        // A false show() is reported immediately as a show failure with no network error code.
        if (!rewardedVideoAd.show()) {
            XMediatorLogger.info(Category.facebook) { "Rewarded failed to show: placementId=${params.placementId}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "fail_to_show"))
        }
    }

    override fun isReady(): Boolean {
        // A loaded ad that the SDK later invalidated is not ready, so both conditions are
        // required.
        return rewardedVideoAd.isAdLoaded && !rewardedVideoAd.isAdInvalidated
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.facebook) { "Rewarded destroy: placementId=${params.placementId}" }
        rewardedVideoAd.destroy()
    }

    private inner class RewardedListener : RewardedVideoAdListener {
        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.facebook) {
                "Rewarded error: placementId=${params.placementId}, code=${adError.errorCode}, message=${adError.errorMessage}"
            }

            // Same routing as the interstitial adapter: before any showListener exists the error
            // fails the load; once one is set it fails the show, and with neither listener set the
            // error is only logged.
            if (showListener == null && loadListener != null) { // Error loading
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
            } else { // Error showing
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
            }
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Rewarded clicked: placementId=${params.placementId}" }
            showListener?.onClicked()
        }

        override fun onRewardedVideoClosed() {
            XMediatorLogger.debug(Category.facebook) { "Rewarded closed: placementId=${params.placementId}" }
            showListener?.onDismissed()
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Rewarded loaded: placementId=${params.placementId}" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Rewarded impression: placementId=${params.placementId}" }
            // The showed event is raised here on the impression, right before the network
            // impression, rather than from a separate display callback.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onRewardedVideoCompleted() {
            XMediatorLogger.debug(Category.facebook) { "Rewarded completed: placementId=${params.placementId}" }
            // The reward goes to rewardListener on completion, separately from onDismissed, which
            // only the close callback raises.
            rewardListener?.onEarnReward()
        }
    }
}
