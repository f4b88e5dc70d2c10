/*
 * Relays the outcome of AppLovinRewardedAd.requestAd to the owning ApplovinRewardedAdapter's
 * loadListener, reading that listener at callback time so a null one drops the event.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class RewardedLoadCallback(
    private val owner: ApplovinRewardedAdapter,
) : AppLovinRewardedAd.LoadCallback {

    override fun onFailedToLoad(error: AdapterLoadError.RequestFailed) {
        owner.loadListener?.onFailedToLoad(error)
    }

    /**
     * Extras carry the eCPM from extractEcpm under reported_ecpm beside the creative id and
     * network name.
     */
    override fun onLoaded(ad: MaxAd) {
        owner.loadListener?.onLoaded(
            AdapterLoadInfo(
                creativeId = ad.creativeId,
                subNetwork = ad.networkName,
                extras = mapOf(
                    "reported_ecpm" to extractEcpm(ad),
                ),
            )
        )
    }

}
