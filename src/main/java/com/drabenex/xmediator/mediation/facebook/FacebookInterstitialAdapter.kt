/*
 * Wraps an SDK InterstitialAd as a mediation InterstitialAdapter. onLoad creates the ad for the
 * parsed placement and starts a load, adding a bid payload when one is given. The inner Listener
 * turns SDK callbacks into calls on the base class's loadListener and showListener. onShowed,
 * isReady and onDestroy all act on the ad built in onLoad, so onLoad must run first. Errors go to
 * the load or the show listener depending on which listeners are set when the SDK reports them.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.facebook.utils.facebook
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

internal class FacebookInterstitialAdapter(
    private val applicationContext: Application,
    private val params: FacebookLoadParams
) : InterstitialAdapter() {

    /**
     * Assigned only in onLoad; reading it earlier throws UninitializedPropertyAccessException, so
     * every other method depends on a prior load.
     */
    private lateinit var interstitialAd: InterstitialAd

    override fun onLoad() {
        XMediatorLogger.debug(Category.facebook) { "Interstitial load: placementId=${params.placementId}" }

        interstitialAd = InterstitialAd(applicationContext, params.placementId)
        interstitialAd.apply {
            val payload = params.payload
            XMediatorLogger.debug(Category.facebook) { "Interstitial build request: payload=$payload" }
            // The listener is attached to the load config, so all load and show callbacks of this
            // ad reach Listener; a non-null payload is attached as a bid, and a null payload
            // leaves the request without one.
            val loadAdConfig = buildLoadAdConfig().apply {
                withAdListener(Listener())
                payload?.let { withBid(it) }
            }.build()

            loadAd(loadAdConfig)
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.facebook) { "Interstitial show: placementId=${params.placementId}" }
        // A false result from show() is reported here as a show failure with a null code and the
        // fixed message fail_to_show, whereas errors arriving through Listener.onError carry the
        // SDK error code.
        if (!interstitialAd.show()) {
            XMediatorLogger.info(Category.facebook) { "Interstitial failed to show: placementId=${params.placementId}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "fail_to_show"))
        }
    }

    override fun isReady(): Boolean {
        // Ready needs both conditions: an ad that loaded but was invalidated afterwards reports
        // false.
        return interstitialAd.isAdLoaded && !interstitialAd.isAdInvalidated
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.facebook) { "Interstitial destroy: placementId=${params.placementId}" }
        interstitialAd.destroy()
    }

    private inner class Listener : InterstitialAdListener {
        override fun onError(ad: Ad, adError: AdError) {
            XMediatorLogger.info(Category.facebook) {
                "Interstitial error: placementId=${params.placementId}, code=${adError.errorCode}, message=${adError.errorMessage}"
            }

            // The target is chosen from listener state: with no showListener yet and a
            // loadListener set, it is a load failure; otherwise it goes to showListener, and if
            // that is null too the error is only logged.
            if (showListener == null && loadListener != null) { // Error loading
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adError.errorCode))
            } else { // Error showing
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(adError.errorCode))
            }
        }

        override fun onAdClicked(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Interstitial clicked: placementId=${params.placementId}" }
            showListener?.onClicked()
        }

        override fun onInterstitialDisplayed(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Interstitial displayed: placementId=${params.placementId}" }
            showListener?.onShowed()
        }

        override fun onAdLoaded(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Interstitial loaded: placementId=${params.placementId}" }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onInterstitialDismissed(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Interstitial dismissed: placementId=${params.placementId}" }
            showListener?.onDismissed()
        }

        override fun onLoggingImpression(ad: Ad) {
            XMediatorLogger.debug(Category.facebook) { "Interstitial impression: placementId=${params.placementId}" }
            showListener?.onNetworkImpression()
        }
    }
}
