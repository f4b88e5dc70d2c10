/*
 * Wraps the Yandex interstitial loader and loaded ad behind the mediation InterstitialAdapter
 * contract. onLoad attaches a fresh AdListener to the loader and requests an ad. On success, that
 * same listener becomes the ad's event listener and the ad is stored; isReady reports this stored
 * ad. Load results go to the base class's loadListener, and display events go to its showListener,
 * each only when set. The stored ad is cleared on dismissal or onDestroy, so after either one the
 * adapter is not ready and onShowed does nothing until the next successful load.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

internal class YandexInterstitialAdapter(context: Application, val adRequest: AdRequestConfiguration) :
    InterstitialAdapter() {

    private val adLoader = InterstitialAdLoader(context)

    private var interstitialAd: InterstitialAd? = null

    /**
     * True from a successful load until dismissal or destroy; a failed show does not clear the ad,
     * so this stays true after onAdFailedToShow.
     */
    override fun isReady(): Boolean = interstitialAd != null

    override fun onDestroy() {
        // Detaching both listeners keeps SDK callbacks that arrive after destroy from reaching
        // loadListener or showListener.
        adLoader.setAdLoadListener(null)
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
    }

    override fun onLoad() {
        // Each call creates a new listener and replaces any earlier one on the loader, so only the
        // latest request's results are delivered.
        val adListener = AdListener()
        adLoader.setAdLoadListener(adListener)
        adLoader.loadAd(adRequest)
    }

    override fun onShowed(activity: Activity) {
        // With no loaded ad this does nothing, and no show error is reported.
        interstitialAd?.show(activity)
    }

    inner class AdListener : InterstitialAdLoadListener, InterstitialAdEventListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.info(Category.yandex) { "Interstitial.onAdLoaded: AdInfo: ${ad.info}" }
            // One instance handles both load and display callbacks, so events from this ad reach
            // this adapter's showListener.
            ad.setAdEventListener(this)
            interstitialAd = ad
            loadListener?.onLoaded()
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            XMediatorLogger.info(Category.yandex) {
                "Interstitial.onAdFailedToLoad: Code: ${adRequestError.code}, Description: ${adRequestError.description}"
            }
            // The SDK's numeric code and description are passed through unchanged for the
            // mediation layer.
            val error = AdapterLoadError.RequestFailed(
                adapterCode = adRequestError.code,
                reason = adRequestError.description
            )
            loadListener?.onFailedToLoad(error)
        }

        override fun onAdShown() {
            XMediatorLogger.debug(Category.yandex) { "Interstitial.onAdShown" }
            showListener?.onShowed()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.yandex) { "onAdDismissed" }
            // Dropping the ad here makes it single-use: another onLoad must succeed before the
            // next show.
            interstitialAd?.setAdEventListener(null)
            interstitialAd = null
            showListener?.onDismissed()
        }

        override fun onAdFailedToShow(adError: AdError) {
            XMediatorLogger.error(Category.yandex) { "Interstitial.onAdFailedToShow: ${adError.description}" }
            // Only the description is carried over, and the ad is kept, so a retry of onShowed
            // uses the same ad.
            val showError = AdapterShowError.ShowFailed(errorName = adError.description)
            showListener?.onFailedToShow(showError)
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandex) { "Interstitial.onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdImpression(data: ImpressionData?) {
            XMediatorLogger.info(Category.yandex) { "Interstitial.onAdImpression: $data" }
            showListener?.onNetworkImpression()
        }
    }

}
