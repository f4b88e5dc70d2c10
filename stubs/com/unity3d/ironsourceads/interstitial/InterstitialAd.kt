// Stand-in for the ironSource ads SDK's bidding interstitial (com.unity3d.ironsourceads; ad services are not
// rebuilt): a won bid's markup loads once the SDK has initialized; the ad shows on IronSourceAdActivity.
package com.unity3d.ironsourceads.interstitial

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceAdActivity
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.IronSourceAds

interface InterstitialAdLoaderListener {
    fun onInterstitialAdLoaded(interstitialAd: InterstitialAd)
    fun onInterstitialAdLoadFailed(error: IronSourceError)
}

interface InterstitialAdListener {
    fun onInterstitialAdShown(interstitialAd: InterstitialAd)
    fun onInterstitialAdFailedToShow(interstitialAd: InterstitialAd, error: IronSourceError)
    fun onInterstitialAdClicked(interstitialAd: InterstitialAd)
    fun onInterstitialAdDismissed(interstitialAd: InterstitialAd)
}

class InterstitialAd private constructor(val instanceId: String, private val adInfo: AdInfo) {
    private var listener: InterstitialAdListener? = null
    private var shown = false

    fun getAdInfo(): AdInfo = adInfo

    fun setListener(listener: InterstitialAdListener?) {
        this.listener = listener
    }

    fun isReadyToShow(): Boolean = !shown

    /**
     * The activity argument is unused in this stub; the real SDK presents the ad over the given
     * activity.
     */
    fun show(activity: Activity) {
        if (shown) return run { listener?.onInterstitialAdFailedToShow(this, IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "already shown")) }
        shown = true
        IronSourceAdActivity.show("ironSource bid ad $instanceId", object : IronSourceAdActivity.Events {
            override fun onOpened() { listener?.onInterstitialAdShown(this@InterstitialAd) }
            override fun onClicked() { listener?.onInterstitialAdClicked(this@InterstitialAd) }
            override fun onClosed() { listener?.onInterstitialAdDismissed(this@InterstitialAd) }
        })
    }

    companion object {
        /** Loads the bid's [adm] for [instanceId]; a blank markup does not fill. */
        @JvmStatic
        fun load(instanceId: String, adm: String, listener: InterstitialAdLoaderListener) = IronSourceAds.main.post {
            // Any non-blank markup fills here without being read, with a fixed revenue of zero,
            // while the real SDK loads the ad that the markup describes.
            val error = IronSource.loadError(instanceId) ?: IronSourceError(510, "bid markup is missing").takeIf { adm.isBlank() }
            if (error != null) listener.onInterstitialAdLoadFailed(error)
            else listener.onInterstitialAdLoaded(InterstitialAd(instanceId, AdInfo("ironsource", 0.0, instanceId)))
        }
    }
}
