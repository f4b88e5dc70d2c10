/*
 * Adapts one InMobi interstitial to the mediation RewardedAdapter contract. onLoad creates a new
 * InMobiInterstitial bound to a single shared event listener, then loads it from a bid response
 * when one is given and by placement otherwise. The listener passes InMobi callbacks on to the
 * base class's loadListener, showListener and rewardListener, and only logs the others. isReady
 * and onShowed work on the interstitial from the latest onLoad, so a load must come first; after
 * onDestroy, isReady reports false and a show does nothing.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiFullscreenAdapter(
    private val applicationContext: Application,
    private val inMobiLoadParams: InMobiLoadParams
) : RewardedAdapter() {
    /** The load params under the name the event log message reads. */
    @JvmField
    val params: InMobiLoadParams = inMobiLoadParams

    override fun isReady(): Boolean {
        // Reports false before the first load and after onDestroy, because interstitial is null
        // then.
        return interstitial?.isReady() ?: false
    }

    /**
     * Replaced on each onLoad and cleared by onDestroy; every other member reads it through safe
     * calls.
     */
    private var interstitial: InMobiInterstitial? = null

    // Forwards InMobi interstitial callbacks to this adapter's listeners
    private val interstitialAdEventListener = object : InterstitialAdEventListener() {

        // The creative id from the SDK metadata is the only load info passed on.
        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdLoadSucceeded" }
            loadListener?.onLoaded(AdapterLoadInfo(info.creativeID))
        }

        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.warning(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdLoadFailed: $status" }
            // The numeric status code becomes errorName as text, and the SDK message becomes
            // reason.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = status.statusCode.toString(), reason = status.message)
            )
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdDisplayed" }
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(ad: InMobiInterstitial) {
            XMediatorLogger.warning(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdDisplayFailed" }
            // The SDK callback carries no cause, so a bare ShowFailed is reported.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdClicked(ad: InMobiInterstitial, map: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdDismissed" }
            showListener?.onDismissed()
        }

        override fun onRewardsUnlocked(ad: InMobiInterstitial, map: MutableMap<Any, Any>?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onRewardsUnlocked" }
            rewardListener?.onEarnReward()
        }

        // Fetch, user-left, payload and will-display callbacks from here down are only logged and
        // reach no listener.
        override fun onAdFetchSuccessful(ad: InMobiInterstitial, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdFetchSuccessful" }
        }

        override fun onAdFetchFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdFetchFailed" }
        }

        override fun onUserLeftApplication(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onUserLeftApplication" }
        }

        override fun onRequestPayloadCreated(payload: ByteArray?) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onRequestPayloadCreated" }
        }

        override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onRequestPayloadCreationFailed" }
        }

        override fun onAdWillDisplay(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdWillDisplay" }
        }

        override fun onAdImpression(ad: InMobiInterstitial) {
            XMediatorLogger.debug(Category.loggerCategory) { "${this@InMobiFullscreenAdapter} onAdImpression" }
            // Forwarded apart from onAdDisplayed, so listeners get "showed" and "network
            // impression" as two separate events.
            showListener?.onNetworkImpression()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading InMobi fullscreen ad" }
        // Each load builds a fresh instance and drops the previous one; every instance shares the
        // same listener object.
        interstitial = InMobiInterstitial(applicationContext, inMobiLoadParams.placementId, interstitialAdEventListener)
        interstitial?.let { inmobiInterstitial ->
            inMobiLoadParams.bidResponse?.let {
                // The bid response string is passed as its UTF-8 bytes to the byte-array load;
                // without a bid response, the plain placement load runs.
                inmobiInterstitial.load(it.toByteArray())
                XMediatorLogger.debug(Category.loggerCategory) { "Loading InMobi fullscreen ad with bid response" }
            } ?: kotlin.run {
                inmobiInterstitial.load()
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Showing InMobi fullscreen ad" }
        // When the ad is not ready, nothing is shown and no show listener callback fires.
        if (interstitial?.isReady() == true) {
            interstitial?.show()
        }
    }

    override fun onDestroy() {
        // Only this adapter's reference is cleared; no method is called on the InMobi object.
        interstitial = null
        XMediatorLogger.debug(Category.loggerCategory) { "InMobi fullscreen ad cleared" }
    }
}
