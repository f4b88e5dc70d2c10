// Stand-in for the BidMachine ads SDK (io.bidmachine): a rewarded bid request, its ad and the ad's
// listener; closing the ad earns its reward.
package io.bidmachine.rewarded

import android.content.Context
import io.bidmachine.AdRequest
import io.bidmachine.FullScreenAd
import io.bidmachine.utils.BMError

/**
 * The placement id is stored but unused here.
 */
class RewardedRequest private constructor(val placementId: String?, listener: AdRequestListener?) :
    AdRequest<RewardedRequest>(listener) {

    interface AdRequestListener : AdRequest.AdRequestListener<RewardedRequest>

    class Builder {
        private var placementId: String? = null
        private var listener: AdRequestListener? = null
        fun setPlacementId(id: String?) = apply { placementId = id }
        fun setListener(listener: AdRequestListener?) = apply { this.listener = listener }
        fun build() = RewardedRequest(placementId, listener)
    }
}

interface RewardedListener {
    fun onAdLoaded(rewardedAd: RewardedAd)
    fun onAdLoadFailed(rewardedAd: RewardedAd, error: BMError)
    fun onAdImpression(rewardedAd: RewardedAd)
    fun onAdShowFailed(rewardedAd: RewardedAd, error: BMError)
    fun onAdExpired(rewardedAd: RewardedAd)
    fun onAdClicked(rewardedAd: RewardedAd)
    fun onAdRewarded(rewardedAd: RewardedAd)
    fun onAdClosed(rewardedAd: RewardedAd, wasFilled: Boolean)
}

class RewardedAd(context: Context) : FullScreenAd<RewardedRequest>(context) {
    private var listener: RewardedListener? = null
    fun setListener(listener: RewardedListener?) { this.listener = listener }
    override fun onLoaded() { listener?.onAdLoaded(this) }
    override fun onLoadFailed(error: BMError) { listener?.onAdLoadFailed(this, error) }
    override fun onImpression() { listener?.onAdImpression(this) }
    override fun onClicked() { listener?.onAdClicked(this) }
    /**
     * Every close here, even after a tap, first reports a reward, while the real SDK rewards only
     * once it is earned.
     */
    override fun onClosed() { listener?.onAdRewarded(this); listener?.onAdClosed(this, true) }
}
