/*
 * Wraps one Ogury interstitial for the mediation core. onLoad creates and loads the ad, isReady
 * and onShowed act on it, and onDestroy detaches the listener and drops it. The one
 * InterstitialListener, given this adapter, is attached to every ad that onLoad creates.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerCategory
import com.ogury.ad.OguryInterstitialAd

internal class OguryInterstitialAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Application
) : InterstitialAdapter() {

    private val interstitialListener: InterstitialListener = InterstitialListener(this)
    private var interstitialAd: OguryInterstitialAd? = null

    override fun onLoad() {
        // With test true the id gets a _test suffix, so adunitId abc becomes abc_test.
        val adUnit = if (loadParams.test) "${loadParams.adunitId}_test" else loadParams.adunitId
        XMediatorLogger.debug(Category.loggerCategory) { "Loading Ogury Interstitial $adUnit" }
        val ad = OguryInterstitialAd(applicationContext, adUnit)
        ad.setListener(interstitialListener)
        // Stored before load(), so onDestroy can detach the listener from an ad whose load is
        // still under way.
        interstitialAd = ad
        ad.load()
    }

    /**
     * False before onLoad and after onDestroy, since the field is null then.
     */
    override fun isReady(): Boolean = interstitialAd?.isLoaded ?: false

    override fun onShowed(activity: Activity) {
        // The activity argument is not used; before onLoad or after onDestroy this does nothing.
        interstitialAd?.show()
    }

    override fun onDestroy() {
        // Detaching first stops later SDK callbacks on this ad from reaching the listener tied to
        // this adapter.
        interstitialAd?.setListener(null)
        interstitialAd = null
    }
}
