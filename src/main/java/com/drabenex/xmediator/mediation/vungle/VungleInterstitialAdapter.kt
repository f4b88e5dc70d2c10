/*
 * Adapts one Vungle interstitial to the core's InterstitialAdapter. onLoad creates the ad with the
 * chosen context, attaches the listener and loads the markup. isReady asks the ad whether it can
 * play, and onShowed plays it. The listener maps start to onShowed, end to onDismissed, a play
 * failure to a show error and a failed load to a request error, and onDestroy detaches it.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * Wraps one InterstitialAd, as VungleRewardedAdapter wraps a RewardedAd: load results go to
 * loadListener and playback events to showListener.
 */
internal class VungleInterstitialAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
) : InterstitialAdapter() {

    /**
     * This is null before onLoad and after onDestroy, which makes isReady false in both states.
     */
    private var interstitialAd: InterstitialAd? = null

    private val interstitialListener = object : InterstitialAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial.onAdClicked placementId: ${baseAd.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial.onAdEnd placementId: ${baseAd.placementId}" }
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory, VungleErrorLog(adError, 3))
            // The network's code and message travel on in the load error.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = adError.code, reason = adError.errorMessage))
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.loggerCategory, VungleErrorLog(adError, 2))
            // Unlike the banner, a play failure reaches showListener with the network's code.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = adError.code))
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial.onAdImpression placementId: ${baseAd.placementId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            // Leaving the app is only logged.
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial.onAdLeftApplication placementId: ${baseAd.placementId}" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Interstitial.onAdLoaded placementId: ${baseAd.placementId}" }
            loadListener?.onLoaded(creativeId = baseAd.creativeId)
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Interstitial.onAdStart placementId: ${baseAd.placementId}" }
            // The ad's start is what the core hears as shown.
            showListener?.onShowed()
        }
    }

    /**
     * Returns false until an ad exists and the SDK says it can play, for example before its load
     * has finished.
     */
    override fun isReady(): Boolean = interstitialAd?.canPlayAd() ?: false

    override fun onDestroy() {
        // The listener is detached first, so the ad no longer holds this adapter's listener once
        // destroyed.
        interstitialAd?.adListener = null
        interstitialAd = null
    }

    override fun onLoad() {
        // The same context rule as the rewarded adapter: the application when the flag asks for it,
        // else the activity while it lives.
        val context = if (loadParams.useAppContextForFullscreen) application else activityWeakReference.get() ?: application
        val interstitial = InterstitialAd(context, loadParams.placementId)
        interstitial.adListener = interstitialListener
        interstitial.load(loadParams.adMarkup)
        // The ad is stored after load is called, and the listener, not this field, signals when
        // loading is done.
        interstitialAd = interstitial
    }

    override fun onShowed(activity: Activity) {
        // Does nothing when onLoad never ran or onDestroy has already cleared the ad.
        interstitialAd?.play()
    }
}
