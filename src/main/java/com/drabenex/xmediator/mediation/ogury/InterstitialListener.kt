/*
 * Passes an Ogury interstitial's callbacks to the adapter's load and show listeners. Ogury reports
 * load and show errors through one callback, so a flag records whether the ad has loaded, and that
 * flag decides which listener an error goes to. Display, impression, click and close events go
 * straight to showListener.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerCategory
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

/** Forwards the Ogury ad's callbacks to the adapter's listeners; an error before load is a load failure. */
internal class InterstitialListener(private val adapter: InterstitialAdapter) : OguryInterstitialAdListener {

    /**
     * Set on the first successful load and never reset, so every later error counts as a show
     * error.
     */
    private var loaded = false

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        loaded = true
        adapter.loadListener?.onLoaded()
    }

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        XMediatorLogger.warning(Category.loggerCategory) { "Ogury error ${error.errorCode}: ${error.message}" }
        // For example, an error before onAdLoaded becomes RequestFailed carrying the code and
        // message, and the same error after loading becomes ShowFailed carrying only the code.
        if (loaded) adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode))
        else adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.message))
    }

    override fun onAdDisplayed(ad: OguryInterstitialAd) {
        // Display and impression are separate Ogury callbacks, so onShowed and onNetworkImpression
        // are reported separately.
        adapter.showListener?.onShowed()
    }

    override fun onAdImpression(ad: OguryInterstitialAd) {
        adapter.showListener?.onNetworkImpression()
    }

    override fun onAdClicked(ad: OguryInterstitialAd) {
        adapter.showListener?.onClicked()
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        adapter.showListener?.onDismissed()
    }
}
