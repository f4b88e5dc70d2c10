/*
 * Serves a rewarded ad whose Google ad object is held by biddableAd, so loading only checks and
 * consumes a stored bid. Readiness, showing and teardown all act on biddableAd.loadedAd, and
 * FullScreenCallback relays show events back here.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

internal class RewardedAdapterImpl(
    private val placementId: String,
    private val adUnitId: String?,
    private val biddableAd: GoogleAdsRewardedBiddableAd,
    val logger: AdapterLogger,
    private val bidStore: RewardedOption?
) : RewardedAdapter() {
    override fun onLoad() {
        // With a bid store, a placement that has no stored response fails as ALREADY_USED. Without
        // a store, load always reports success.
        bidStore?.let {
            val opt: BidderAdapterResponse? = it.store[placementId]
            if (opt == null) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED"))
                return
            }
        }
        loadListener?.onLoaded(AdapterLoadInfo(null, adUnitId))
        // The bid is marked used only after onLoaded has been reported.
        bidStore?.store?.markUsed(placementId)
    }

    override fun isReady(): Boolean {
        return biddableAd.loadedAd != null
    }

    override fun onShowed(activity: Activity) {
        biddableAd.loadedAd?.apply {
            fullScreenContentCallback = FullScreenCallback(this@RewardedAdapterImpl)
            show(activity) { rewardListener?.onEarnReward() }
        }
    }

    override fun onDestroy() {
        // The callback is detached before the ad is dropped, and isReady returns false afterwards.
        biddableAd.apply {
            loadedAd?.fullScreenContentCallback = null
            loadedAd = null
        }
    }
}
