/*
 * Loads an IronSource interstitial from a won bid's markup through the ad-loader API, then shows
 * it. onLoad passes the instance id and markup, with this adapter as the loader listener. On
 * success the returned ad is stored and this adapter becomes its ad listener, so shown,
 * failed-to-show, click and dismiss events come back here and go to the show listener. isReady and
 * onShowed both depend on the stored ad, so until the load succeeds they report not ready and
 * NOT_LOADED. onDestroy detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import java.lang.ref.WeakReference

/** An IronSource interstitial of a won server bid: [bidData] is the bid's markup for [instanceId]. */
internal class IronSourceInterstitialBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val bidData: String,
) : InterstitialAdapter(), InterstitialAdLoaderListener, InterstitialAdListener {
    /**
     * Set only by a successful load callback, and cleared by onDestroy.
     */
    private var ad: InterstitialAd? = null

    /**
     * The comparison with true turns a missing ad into false.
     */
    override fun isReady(): Boolean = ad?.isReadyToShow() == true

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(8))
        // The result comes back through onInterstitialAdLoaded or onInterstitialAdLoadFailed on
        // this adapter.
        InterstitialAd.load(instanceId, bidData, this)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(7))
        // show returns Unit, so the elvis branch runs only when no ad is stored. The show listener
        // then gets NOT_LOADED instead of an SDK callback.
        ad?.show(activity) ?: showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NOT_LOADED"))
    }

    override fun onDestroy() {
        // Detaching the listener before dropping the ad stops a released ad from calling back into
        // this adapter.
        ad?.setListener(null)
        ad = null
    }

    override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
        XMediatorLogger.info(Category.loggerCategory(), InterstitialAdEventMessage(interstitialAd, 3))
        // The ad listener is set before onLoaded is reported, so a show triggered by the host
        // right after loading still delivers its events here.
        ad = interstitialAd.apply { setListener(this@IronSourceInterstitialBiddingAdapter) }
        loadListener?.onLoaded()
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        XMediatorLogger.info(Category.loggerCategory()) { "onInterstitialAdLoadFailed: $error" }
        // The ad field is left as it was, so isReady does not change on a failed load.
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
    }

    override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
        XMediatorLogger.info(Category.loggerCategory(), InterstitialAdEventMessage(interstitialAd, 0))
        showListener?.onShowed()
    }

    override fun onInterstitialAdFailedToShow(interstitialAd: InterstitialAd, error: IronSourceError) {
        XMediatorLogger.info(Category.loggerCategory()) { "onInterstitialAdFailedToShow: interstitialAd=${interstitialAd.getAdInfo()}, $error" }
        // The SDK's error code and message become the adapter code and error name of the show
        // error.
        showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
    }

    override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
        XMediatorLogger.debug(Category.loggerCategory(), InterstitialAdEventMessage(interstitialAd, 2))
        showListener?.onClicked()
    }

    override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
        XMediatorLogger.info(Category.loggerCategory(), InterstitialAdEventMessage(interstitialAd, 1))
        // A dismissal is reported to the show listener only. The stored ad is kept until
        // onDestroy.
        showListener?.onDismissed()
    }
}
