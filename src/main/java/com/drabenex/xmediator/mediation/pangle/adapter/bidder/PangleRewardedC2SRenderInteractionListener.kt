/*
 * Forwards each rewarded callback from the ad to the matching listener on the render and logs it
 * under the bidder category. Showing, clicks and dismissal go to the render's show listener, and
 * an earned reward goes to its reward listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidder

internal class PangleRewardedC2SRenderInteractionListener(private val render: PangleRewardedC2SRender) : PAGRewardedAdInteractionListener {

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.pangleBidder) { "${render.adLabel}: showed" }
        render.showListener?.onShowed()
    }

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.pangleBidder) { "${render.adLabel}: clicked" }
        render.showListener?.onClicked()
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.pangleBidder) { "${render.adLabel}: dismissed" }
        render.showListener?.onDismissed()
    }

    /**
     * The reward item may be null, so the log reads its name and amount through safe calls and
     * prints null for them. The reward is forwarded either way.
     */
    override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
        XMediatorLogger.info(Category.pangleBidder) {
            "${render.adLabel}: earned reward Name: ${rewardItem?.rewardName} Amount: ${rewardItem?.rewardAmount}"
        }
        render.rewardListener?.onEarnReward()
    }

    /**
     * A failed reward is only logged. No listener is called, so neither the show listener nor the
     * reward listener hears of it.
     */
    override fun onUserEarnedRewardFail(errorCode: Int, errorMsg: String?) {
        XMediatorLogger.warning(Category.pangleBidder) {
            "${render.adLabel}: earned reward fail Code: $errorCode Message: $errorMsg"
        }
    }
}
