/*
 * Loads and shows one MAX interstitial per request, feeding load results to a callback and show
 * events to the current show listener. requestAd must run before show or isReady can do anything,
 * and each call replaces the previous MAX ad and callback. One inner listener receives both ad and
 * revenue callbacks, and destroy cuts the link to the load callback and the expiration listener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** Wraps one MaxInterstitialAd for a bid id; its MAX callbacks go to the listeners set when each fires. */
internal class AppLovinInterstitialAd(
    private val adUnitId: String,
    private val category: Category,
    private val localExtraParams: Map<*, *>,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<*, *>,
) : ShowableFromAdSpace, Expirable {

    val expirationTracker = ExpirationTracker()
    private var maxInterstitialAd: MaxInterstitialAd? = null
    /**
     * Only the latest request's callback hears load results.
     */
    private var loadCallback: AppLovinRewardedAd.LoadCallback? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Kept in expirationTracker rather than a field, so the getter reflects whatever
     * replaceListener last set, including destroy's null.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationTracker.expirationListener
        set(value) {
            expirationTracker.replaceListener(value)
        }

    /**
     * False before the first request and after destroy, as there is no MAX ad then.
     */
    override fun isReady() = maxInterstitialAd?.isReady ?: false

    fun requestAd(loadCallback: AppLovinRewardedAd.LoadCallback) {
        this.loadCallback = loadCallback
        // Destroys the ad of a previous request so the wrapper holds one live MAX ad at a time.
        maxInterstitialAd?.destroy()
        val ad = MaxInterstitialAd(adUnitId).also { maxInterstitialAd = it }
        val listener = InterstitialAdListener()
        ad.setListener(listener)
        ad.setRevenueListener(listener)
        if (disableAutoRetries) ad.setExtraParameter("disable_auto_retries", "true")
        // Keys and values here, and local extra keys below, must be Strings; any other type throws
        // ClassCastException before loadAd runs.
        loadExtraParams.forEach { (key, value) -> ad.setExtraParameter(key as String, value as String) }
        localExtraParams.forEach { (key, value) -> ad.setLocalExtraParameter(key as String, value) }
        ad.loadAd()
    }

    fun destroy() {
        // With the callback cleared, a load outcome reported after this point reaches no one.
        loadCallback = null
        expirationTracker.replaceListener(null)
        maxInterstitialAd?.destroy()
        maxInterstitialAd = null
    }

    /**
     * Does nothing, and reports nothing, when no ad was requested or the wrapper was destroyed.
     */
    override fun show(activity: Activity) {
        maxInterstitialAd?.showAd(activity)
    }

    override fun show(activity: Activity, adSpace: String) {
        maxInterstitialAd?.showAd(adSpace, activity)
    }

    private inner class InterstitialAdListener : MaxAdListener, MaxAdRevenueListener {
        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) { "Max interstitial $adUnitId loaded from ${ad.networkName}" }
            loadCallback?.onLoaded(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // The MAX error's code, message and the mediated network's message carry over
            // unchanged.
            loadCallback?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, error.message, error.mediatedNetworkErrorMessage))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            showListener?.onShowed()
        }

        override fun onAdClicked(ad: MaxAd) {
            showListener?.onClicked()
        }

        override fun onAdHidden(ad: MaxAd) {
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code, error.message))
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            // eCPM is revenue times 1000, e.g. a revenue of 0.0025 reports 2.5.
            showListener?.onNetworkImpression(toImpressionInfo(ad))
        }
    }
}
