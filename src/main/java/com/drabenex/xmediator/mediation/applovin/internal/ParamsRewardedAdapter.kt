/*
 * Presents the AppLovinRewardedAd held in adapterState as a RewardedAdapter without ever starting
 * a request. onLoad only checks readiness and reports it, with creative id and sub-network copied
 * from adapterState.loadInfo when present; listeners, show and destroy go straight to
 * adapterState.rewarded.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class ParamsRewardedAdapter(
    params: AdapterParams,
) : RewardedAdapter() {

    /**
     * Captured once at construction; rewarded and loadInfo are looked up on it at each call.
     */
    private val adapterState = params.adapterState

    override var rewardListener: RewardListener?
        get() = adapterState.rewarded.rewardListener
        set(value) {
            adapterState.rewarded.rewardListener = value
        }

    override var showListener: AdapterShowListener?
        get() = adapterState.rewarded.showListener
        set(value) {
            adapterState.rewarded.showListener = value
        }

    override fun isReady(): Boolean {
        return adapterState.rewarded.isReady()
    }

    override fun onDestroy() {
        adapterState.rewarded.destroy()
    }

    override fun onLoad() {
        // Example: a ready ad with loadInfo holding a creative id and sub-network reports both; a
        // ready ad with null loadInfo reports a default AdapterLoadInfo(); an ad that is not
        // ready, including a destroyed one, fails with Unexpected.
        if (isReady()) {
            val loadInfo = adapterState.loadInfo
            loadListener?.onLoaded(
                loadInfo?.let {
                    AdapterLoadInfo(
                        creativeId = it.creativeId,
                        subNetwork = it.subNetwork,
                    )
                } ?: AdapterLoadInfo()
            )
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }
    }

    override fun onShowed(activity: Activity) {
        adapterState.rewarded.show(activity)
    }
}
