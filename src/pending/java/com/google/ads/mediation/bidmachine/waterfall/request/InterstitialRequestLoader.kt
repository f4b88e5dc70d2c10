/*
 * Builds a BidMachine interstitial request from the mediation extras and passes it straight to the
 * callback; this class makes no network call. The extras are applied twice: first to the placement
 * config builder, then to the request builder created from that placement.
 */
package com.google.ads.mediation.bidmachine.waterfall.request

import android.os.Bundle
import com.google.ads.mediation.bidmachine.common.RequestCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import io.bidmachine.AdPlacementConfig
import io.bidmachine.interstitial.InterstitialRequest

class InterstitialRequestLoader : BidMachineRequestLoader() {

    override fun loadAd(
        configuration: MediationAdConfiguration,
        arguments: Bundle,
        callback: RequestCallback
    ) {
        // The cast is unchecked, so a configuration of any other format fails here with
        // ClassCastException.
        loadInterstitialAd(configuration as MediationInterstitialAdConfiguration, arguments, callback)
    }

    fun loadInterstitialAd(
        adConfiguration: MediationInterstitialAdConfiguration,
        extras: Bundle,
        listener: RequestCallback
    ) {
        val placementBuilder = AdPlacementConfig.interstitialBuilder()
        val placement = applyExtras(placementBuilder, extras).build()
        val builder = InterstitialRequest.Builder(placement)
        val request = (applyExtras(builder, extras) as InterstitialRequest.Builder).build()
        listener.onSuccess(request)
    }

}
