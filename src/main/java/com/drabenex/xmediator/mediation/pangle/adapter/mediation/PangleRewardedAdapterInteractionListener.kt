/*
 * Relays the rewarded ad's show, click and dismiss callbacks to the adapter's show listener, and
 * an earned reward to its reward listener. Each event is logged with the adapter's label. A reward
 * failure is only logged and reaches no listener.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleRewardedAdapterInteractionListener(private val adapter: PangleRewardedAdapter) : PAGRewardedAdInteractionListener {

    override fun onAdShowed() {
        XMediatorLogger.debug(Category.pangle) { "${adapter.adLabel}: showed" }
        adapter.showListener?.onShowed()
    }

    override fun onAdClicked() {
        XMediatorLogger.debug(Category.pangle) { "${adapter.adLabel}: clicked" }
        adapter.showListener?.onClicked()
    }

    override fun onAdDismissed() {
        XMediatorLogger.debug(Category.pangle) { "${adapter.adLabel}: dismissed" }
        adapter.showListener?.onDismissed()
    }

    /**
     * The reward item is non-null here, so its name and amount are read directly for the log. Only
     * the fact of a reward is passed on, not its name or amount.
     */
    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        XMediatorLogger.info(Category.pangle) {
            "${adapter.adLabel}: earned reward Name: ${rewardItem.rewardName} Amount: ${rewardItem.rewardAmount}"
        }
        adapter.rewardListener?.onEarnReward()
    }

    override fun onUserEarnedRewardFail(code: Int, message: String?) {
        XMediatorLogger.warning(Category.pangle) {
            "${adapter.adLabel}: earned reward fail Code: $code Message: $message"
        }
    }
}
