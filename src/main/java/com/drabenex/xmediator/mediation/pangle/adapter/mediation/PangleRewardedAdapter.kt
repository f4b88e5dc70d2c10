/*
 * Loads and shows a Pangle rewarded ad for the placement in the load parameters. onLoad passes a
 * load listener to the SDK, and that listener stores the ad in rewardedAd. isReady and onShowed
 * depend on that field. onShowed attaches an interaction listener and then shows the ad, and
 * onDestroy detaches the listener and clears the ad.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleRewardedAdapter(private val loadParams: PangleLoadParams) : RewardedAdapter() {

    /**
     * Written by the load listener on success and cleared by onDestroy. A null value means not
     * ready.
     */
    internal var rewardedAd: PAGRewardedAd? = null

    @JvmField
    val adLabel: String = "Rewarded"

    override fun isReady(): Boolean = rewardedAd != null

    override fun onDestroy() {
        XMediatorLogger.debug(Category.pangle) { "$adLabel: destroy" }
        rewardedAd?.setAdInteractionListener(null)
        rewardedAd = null
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.pangle) { "$adLabel: load" }
        PAGRewardedAd.loadAd(loadParams.placementId, PAGRewardedRequest(), PangleRewardedAdapterLoadListener(this))
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.pangle) { "$adLabel: show" }
        // Does nothing if no ad has loaded. The listener is set before show so the first callbacks
        // already reach this adapter.
        rewardedAd?.apply {
            setAdInteractionListener(PangleRewardedAdapterInteractionListener(this@PangleRewardedAdapter))
            show(activity)
        }
    }
}
