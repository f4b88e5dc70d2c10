/*
 * Adapts an AppLovinInterstitialAd to the InterstitialAdapter contract by forwarding each call:
 * onLoad starts requestAd with a NativeLoadListener bound to this adapter, show and destroy go to
 * the wrapped ad, and the show and expiration listeners are stored on the wrapped object rather
 * than here.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace

internal class ApplovinInterstitialAdapter(
    private val interstitial: AppLovinInterstitialAd,
) : InterstitialAdapter(),
    ShowableFromAdSpace,
    Expirable
{
    override var expirationListener: AdapterExpirationListener?
        get() = interstitial.expirationTracker.expirationListener
        set(value) {
            interstitial.expirationTracker.replaceListener(value)
        }

    // Holds no state of its own; reads and writes go to the wrapped ad's showListener.
    override var showListener: AdapterShowListener?
        get() = interstitial.showListener
        set(value) {
            interstitial.showListener = value
        }

    override fun isReady(): Boolean = interstitial.isReady()

    override fun onDestroy() {
        interstitial.destroy()
    }

    // Each onLoad creates a new listener object bound to this adapter.
    override fun onLoad() {
        interstitial.requestAd(NativeLoadListener(this))
    }

    override fun onShowed(activity: Activity) {
        interstitial.show(activity)
    }

    override fun show(activity: Activity, adSpace: String) {
        interstitial.show(activity, adSpace)
    }

}
