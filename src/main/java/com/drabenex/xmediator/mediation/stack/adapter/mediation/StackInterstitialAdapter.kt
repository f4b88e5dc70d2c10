/*
 * Adapts a BidMachine InterstitialRequest to InterstitialAdapter, whose base class supplies
 * loadListener and showListener. onLoad creates an InterstitialAd, attaches the listener and loads
 * the request; isReady asks the ad whether it can show, and onShowed calls show. The listener
 * forwards SDK callbacks to the host listeners: the impression counts both as shown and as a
 * network impression, expiry is reported as a show failure, and every close is reported as a
 * dismissal.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.AdLogMessage
import com.drabenex.xmediator.mediation.stack.adapter.bidder.AdErrorLogMessage
import com.drabenex.xmediator.mediation.stack.utils.loggerCategory
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

class StackInterstitialAdapter(
    private val interstitialRequest: InterstitialRequest,
    private val applicationContext: Application
) : InterstitialAdapter() {

    /**
     * Null until onLoad runs; while null, isReady returns false and onShowed does nothing.
     */
    private var interstitialAd: InterstitialAd? = null

    private val listener = object : InterstitialListener {
        override fun onAdImpression(ad: InterstitialAd) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdLogMessage(20)
            )
            // Both show events come from this single impression callback, onShowed first and then
            // onNetworkImpression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdLogMessage(6)
            )
            loadListener?.onLoaded(interstitialRequest.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdErrorLogMessage(5, bmError)
            )
            // The SDK error's message and code are carried unchanged into RequestFailed.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = bmError.message,
                    adapterCode = bmError.code
                )
            )
        }

        override fun onAdShowFailed(ad: InterstitialAd, bmError: BMError) {
            XMediatorLogger.error(
                Category.loggerCategory,
                AdErrorLogMessage(6, bmError)
            )
            // ShowFailed receives the code first and the message second.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(bmError.code, bmError.message))
        }

        override fun onAdExpired(ad: InterstitialAd) {
            XMediatorLogger.warning(
                Category.loggerCategory,
                { "onAdExpired: ${interstitialRequest.auctionResult?.creativeId}" }
            )
            // Expiry is reported as a show failure with errorName "expired" and no code or
            // message.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "expired"))
        }

        override fun onAdClicked(ad: InterstitialAd) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                { "onClicked" }
            )
            showListener?.onClicked()
        }

        // byUser is ignored, so a close for any reason reaches onDismissed.
        override fun onAdClosed(ad: InterstitialAd, byUser: Boolean) {
            XMediatorLogger.debug(
                Category.loggerCategory,
                AdLogMessage(21)
            )
            showListener?.onDismissed()
        }
    }

    /**
     * False both before onLoad has created the ad and when the SDK reports that the ad cannot
     * show.
     */
    override fun isReady(): Boolean =
        interstitialAd?.canShow() ?: false

    /**
     * The request is destroyed first, then the ad, if one was created.
     */
    override fun onDestroy() {
        interstitialRequest.destroy()
        interstitialAd?.destroy()
    }

    override fun onLoad() {
        val ad = InterstitialAd(applicationContext)
        interstitialAd = ad
        ad.setListener(listener)
        ad.load(interstitialRequest)
    }

    /**
     * The activity argument is not used; the outcome arrives later through the listener as
     * onAdImpression or onAdShowFailed.
     */
    override fun onShowed(activity: Activity) {
        interstitialAd?.show()
    }
}
