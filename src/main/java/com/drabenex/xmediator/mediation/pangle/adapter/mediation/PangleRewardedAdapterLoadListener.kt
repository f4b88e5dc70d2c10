/*
 * Receives the outcome of the rewarded load that the adapter starts. On success it stores the ad
 * before calling onLoaded, so the adapter reports ready when its listeners react. On error it
 * reports a request failure with Pangle's code and message and leaves any stored ad as it was.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangle

class PangleRewardedAdapterLoadListener(
    private val adapter: PangleRewardedAdapter
) : PAGRewardedAdLoadListener {

    override fun onAdLoaded(ad: PAGRewardedAd) {
        XMediatorLogger.info(Category.pangle) { "${adapter.adLabel}: loaded" }
        adapter.rewardedAd = ad
        adapter.loadListener?.onLoaded()
    }

    override fun onError(code: Int, message: String?) {
        adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = code, reason = message))
        XMediatorLogger.warning(Category.pangle) { "${adapter.adLabel}: load fail Code: $code Message: $message" }
    }
}
