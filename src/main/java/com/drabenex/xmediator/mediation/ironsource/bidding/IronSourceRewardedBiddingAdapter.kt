/*
 * Loads an IronSource rewarded ad from a won bid's markup through the ad-loader API, then shows
 * it. onLoad passes the instance id and markup, with this adapter as the loader listener. A
 * successful load stores the ad and makes this adapter its listener. From then on, shown,
 * failed-to-show, click and dismiss events go to the show listener, and the earned reward goes to
 * the reward listener. isReady and onShowed read the stored ad, so before a successful load they
 * give false and NOT_LOADED. onDestroy detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import java.lang.ref.WeakReference

/** An IronSource rewarded ad of a won server bid: [bidData] is the bid's markup for [instanceId]. */
internal class IronSourceRewardedBiddingAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val instanceId: String,
    private val bidData: String,
) : RewardedAdapter(), RewardedAdLoaderListener, RewardedAdListener {
    /**
     * Null until onRewardedAdLoaded stores the loaded ad, and null again after onDestroy.
     */
    private var ad: RewardedAd? = null

    /**
     * A missing ad counts as not ready, because null == true is false.
     */
    override fun isReady(): Boolean = ad?.isReadyToShow() == true

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(9))
        // The outcome arrives asynchronously through onRewardedAdLoaded or onRewardedAdLoadFailed.
        RewardedAd.load(instanceId, bidData, this)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory(), InMobiLogMessage(10))
        // The elvis branch runs only when no ad is stored, because show itself returns Unit. In
        // that case the show listener gets NOT_LOADED.
        ad?.show(activity) ?: showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NOT_LOADED"))
    }

    override fun onDestroy() {
        // The listener is cleared before the ad is dropped, so the released ad can no longer call
        // back into this adapter.
        ad?.setListener(null)
        ad = null
    }

    override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
        XMediatorLogger.info(Category.loggerCategory(), RewardedAdEventMessage(rewardedAd, 3))
        // The ad listener is attached before onLoaded is reported, so a show requested immediately
        // after loading still sends its events here.
        ad = rewardedAd.apply { setListener(this@IronSourceRewardedBiddingAdapter) }
        loadListener?.onLoaded()
    }

    override fun onRewardedAdLoadFailed(error: IronSourceError) {
        XMediatorLogger.info(Category.loggerCategory()) { "onRewardedAdLoadFailed: $error" }
        // A failed load leaves the ad field unchanged, so isReady gives the same answer as before.
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.errorMessage))
    }

    override fun onRewardedAdShown(rewardedAd: RewardedAd) {
        XMediatorLogger.info(Category.loggerCategory(), RewardedAdEventMessage(rewardedAd, 2))
        showListener?.onShowed()
    }

    override fun onRewardedAdFailedToShow(rewardedAd: RewardedAd, error: IronSourceError) {
        XMediatorLogger.info(Category.loggerCategory()) { "onRewardedAdFailedToShow: rewardedAd=${rewardedAd.getAdInfo()}, $error" }
        // The SDK's error code and message become the adapter code and error name of the show
        // error.
        showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode, errorName = error.errorMessage))
    }

    override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
        XMediatorLogger.debug(Category.loggerCategory(), RewardedAdEventMessage(rewardedAd, 1))
        showListener?.onClicked()
    }

    override fun onUserEarnedReward(rewardedAd: RewardedAd) {
        XMediatorLogger.info(Category.loggerCategory(), RewardedAdEventMessage(rewardedAd, 0))
        // Only the reward listener hears of the reward. No details of the reward are passed on.
        rewardListener?.onEarnReward()
    }

    override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
        XMediatorLogger.info(Category.loggerCategory(), RewardedAdEventMessage(rewardedAd, 4))
        // The dismissal goes to the show listener. The ad stays stored until onDestroy.
        showListener?.onDismissed()
    }
}
