/*
 * Creates a BidMachine native ad request synchronously. The extras configure a native placement,
 * the same extras then configure a request builder for that placement, and the built request goes
 * to the callback's onSuccess.
 */
package com.google.ads.mediation.bidmachine.waterfall.request

import android.os.Bundle
import com.google.ads.mediation.bidmachine.common.RequestCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import io.bidmachine.AdPlacementConfig
import io.bidmachine.nativead.NativeRequest

class NativeRequestLoader : BidMachineRequestLoader() {

    override fun loadAd(
        configuration: MediationAdConfiguration,
        arguments: Bundle,
        callback: RequestCallback
    ) {
        // A non-native configuration passed to loadAd throws ClassCastException here and never
        // reaches the callback.
        loadNativeAd(configuration as MediationNativeAdConfiguration, arguments, callback)
    }

    fun loadNativeAd(
        adConfiguration: MediationNativeAdConfiguration,
        extras: Bundle,
        listener: RequestCallback
    ) {
        val placementBuilder = AdPlacementConfig.nativeBuilder()
        val placement = applyExtras(placementBuilder, extras).build()
        val builder = NativeRequest.Builder(placement)
        val request = (applyExtras(builder, extras) as NativeRequest.Builder).build()
        listener.onSuccess(request)
    }

}
