/*
 * Produces a BidMachine rewarded request in two passes over the same extras bundle. The first pass
 * configures the rewarded placement and the second configures the request builder that wraps it.
 * The request is then reported through onSuccess on the calling thread.
 */
package com.google.ads.mediation.bidmachine.waterfall.request

import android.os.Bundle
import com.google.ads.mediation.bidmachine.common.RequestCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import io.bidmachine.AdPlacementConfig
import io.bidmachine.rewarded.RewardedRequest

class RewardedRequestLoader : BidMachineRequestLoader() {

    override fun loadAd(
        configuration: MediationAdConfiguration,
        arguments: Bundle,
        callback: RequestCallback
    ) {
        // Rewarded loads must arrive with a MediationRewardedAdConfiguration; any other subtype
        // throws ClassCastException before a request is built.
        loadRewardedAd(configuration as MediationRewardedAdConfiguration, arguments, callback)
    }

    fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        extras: Bundle,
        listener: RequestCallback
    ) {
        val placementBuilder = AdPlacementConfig.rewardedBuilder()
        val placement = applyExtras(placementBuilder, extras).build()
        val builder = RewardedRequest.Builder(placement)
        val request = (applyExtras(builder, extras) as RewardedRequest.Builder).build()
        listener.onSuccess(request)
    }

}
