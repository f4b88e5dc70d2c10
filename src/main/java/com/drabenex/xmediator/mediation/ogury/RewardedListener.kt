/*
 * Passes an Ogury rewarded ad's callbacks to the adapter's load, show and reward listeners. As
 * with the interstitial, one error callback covers both stages, and a loaded flag chooses whether
 * an error is reported as a load failure or a show failure. The reward goes to rewardListener as
 * soon as Ogury reports it, independent of the close.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.loggerCategory
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

/** Forwards the Ogury ad's callbacks to the adapter's listeners; an error before load is a load failure. */
internal class RewardedListener(private val adapter: RewardedAdapter) : OguryRewardedAdListener {

    /**
     * The reward's contents are not passed on; the core only learns that the reward was earned.
     */
    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        adapter.rewardListener?.onEarnReward()
    }

    /**
     * Becomes true on the first load and stays true, so every error after that goes to
     * showListener.
     */
    private var loaded = false

    override fun onAdLoaded(ad: OguryRewardedAd) {
        loaded = true
        adapter.loadListener?.onLoaded()
    }

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        XMediatorLogger.warning(Category.loggerCategory) { "Ogury error ${error.errorCode}: ${error.message}" }
        // A show error keeps only Ogury's code, while a load error also carries the message as the
        // reason.
        if (loaded) adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = error.errorCode))
        else adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = error.errorCode, reason = error.message))
    }

    override fun onAdDisplayed(ad: OguryRewardedAd) {
        adapter.showListener?.onShowed()
    }

    override fun onAdImpression(ad: OguryRewardedAd) {
        // Ogury's impression callback is the network impression; the display callback above is the
        // show.
        adapter.showListener?.onNetworkImpression()
    }

    override fun onAdClicked(ad: OguryRewardedAd) {
        adapter.showListener?.onClicked()
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        adapter.showListener?.onDismissed()
    }
}
