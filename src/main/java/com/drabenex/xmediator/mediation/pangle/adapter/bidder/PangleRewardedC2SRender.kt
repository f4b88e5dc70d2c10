/*
 * Wraps a rewarded ad that arrives already loaded as a rewarded adapter. It does not request
 * anything on load: it reports the bid win and signals loaded at once, so it always reports ready.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter

class PangleRewardedC2SRender(private val rewardedAd: PAGRewardedAd) : RewardedAdapter() {
    val adLabel: String = "Rewarded"

    override fun onDestroy() {
        rewardedAd.setAdInteractionListener(null)
    }

    override fun onLoad() {
        // Notifies the bid win with the price reported by the loaded ad, if any
        (rewardedAd.mediaExtraInfo["price"] as? Double).let(rewardedAd::win)
        loadListener?.onLoaded()
    }

    override fun onShowed(activity: Activity) {
        // The listener is attached just before showing, so show, click, dismiss and reward
        // callbacks reach this render's listeners.
        rewardedAd.setAdInteractionListener(PangleRewardedC2SRenderInteractionListener(this))
        rewardedAd.show(activity)
    }

    override fun isReady(): Boolean = true
}
