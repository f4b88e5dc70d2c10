/*
 * Loads and shows a Pangle interstitial for the placement in the load parameters. onLoad hands a
 * load listener to the Pangle SDK, and that listener stores the loaded ad in interstitialAd.
 * Readiness and showing both depend on that field. onShowed attaches an interaction listener and
 * then shows the ad. onDestroy detaches the listener and clears the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleInterstitialAdapter(private val loadParams: PangleLoadParams) : InterstitialAdapter() {

    @JvmField
    val adLabel: String = "Interstitial"

    /**
     * Set only by the load listener on success. It is null before a load completes and after
     * destroy, and isReady follows it.
     */
    internal var interstitialAd: PAGInterstitialAd? = null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangle) { "$adLabel: destroy" }
        interstitialAd?.setAdInteractionListener(null)
        interstitialAd = null
    }

    override fun isReady(): Boolean = interstitialAd != null

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangle) { "$adLabel: load" }
        PAGInterstitialAd.loadAd(loadParams.placementId, PAGInterstitialRequest(), PangleInterstitialAdapterLoadListener(this))
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangle) { "$adLabel: show" }
        // With no loaded ad, this does nothing and no show callback is fired.
        interstitialAd?.apply {
            setAdInteractionListener(PangleInterstitialAdapterInteractionListener(this@PangleInterstitialAdapter))
            show(activity)
        }
    }
}
