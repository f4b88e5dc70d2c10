// Stand-in for the BidMachine ads SDK (io.bidmachine): an interstitial ad and its listener.
package io.bidmachine.interstitial

import android.content.Context
import io.bidmachine.FullScreenAd
import io.bidmachine.utils.BMError

interface InterstitialListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError)
    fun onAdImpression(ad: InterstitialAd)
    fun onAdShowFailed(ad: InterstitialAd, bmError: BMError)
    fun onAdExpired(ad: InterstitialAd)
    fun onAdClicked(ad: InterstitialAd)
    fun onAdClosed(ad: InterstitialAd, byUser: Boolean)
}

/**
 * Never reports onAdShowFailed or onAdExpired, unlike the real SDK, and a close always passes
 * true.
 */
class InterstitialAd(context: Context) : FullScreenAd<InterstitialRequest>(context) {
    private var listener: InterstitialListener? = null
    fun setListener(listener: InterstitialListener?) { this.listener = listener }
    override fun onLoaded() { listener?.onAdLoaded(this) }
    override fun onLoadFailed(error: BMError) { listener?.onAdLoadFailed(this, error) }
    override fun onImpression() { listener?.onAdImpression(this) }
    override fun onClicked() { listener?.onAdClicked(this) }
    override fun onClosed() { listener?.onAdClosed(this, true) }
}
