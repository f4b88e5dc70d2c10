/*
 * Wraps one LevelPlay interstitial of the ad unit for the host's interstitial flow. The ad object
 * and its listener are created with the adapter. onLoad asks LevelPlay to load it, and onShowed
 * shows it in the load params' ad space. The inner listener forwards load success and failure to
 * the load listener, and display, display failure, click and close to the show listener. Failures
 * are also logged as warnings. onDestroy detaches the listener and keeps the ad object.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerDisplayErrorMessage
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerLoadErrorMessage
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * A LevelPlay interstitial of one ad unit: one ad per adapter, shown in the ad space of the load
 * params; its callbacks go to the load and show listeners.
 */
internal class LevelPlayInterstitialAdapter(private val loadParams: LevelPlayLoadParams) : InterstitialAdapter() {
    /**
     * The ad and its listener are built once per adapter, so every load and show on this adapter
     * uses the same LevelPlay ad.
     */
    private val ad = LevelPlayInterstitialAd(loadParams.adUnitId).apply { setListener(Listener()) }

    /**
     * Readiness is asked of the LevelPlay ad itself and not tracked in this class.
     */
    override fun isReady(): Boolean = ad.isAdReady()

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory()) { "~Interstitial ${hashCode()} called onLoad with params: $loadParams" }
        // The result arrives through the inner listener's onAdLoaded or onAdLoadFailed.
        ad.loadAd()
    }

    override fun onShowed(activity: Activity) {
        // The ad space from the load params is passed as the placement name.
        ad.showAd(activity, loadParams.adSpace)
    }

    override fun onDestroy() {
        // After the listener is cleared, LevelPlay callbacks for this ad no longer reach the load
        // or show listeners.
        ad.setListener(null)
    }

    private inner class Listener : LevelPlayInterstitialAdListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            loadListener?.onLoaded()
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.warning(Category.loggerCategory()) { LevelPlayBannerLoadErrorMessage(error, 1).invoke() as String }
            // LevelPlay's error code and message become the adapter code and reason of the load
            // error.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            showListener?.onShowed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.loggerCategory()) { LevelPlayBannerDisplayErrorMessage(error, adInfo, 1).invoke() as String }
            // The failure is both logged and reported. The code and message become the adapter
            // code and error name.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            // Closing the ad is reported as a dismissal.
            showListener?.onDismissed()
        }
    }
}
