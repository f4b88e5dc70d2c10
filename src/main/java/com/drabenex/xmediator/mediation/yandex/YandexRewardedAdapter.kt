/*
 * Wraps the Yandex rewarded loader and loaded ad behind the mediation RewardedAdapter contract.
 * onLoad attaches a fresh AdListener to the loader and requests an ad. On success, that listener
 * is also made the ad's event listener, and the ad is stored for isReady and onShowed. The
 * listener sends load outcomes to loadListener, display events to showListener and reward grants
 * to rewardListener, each only when set. Dismissal or onDestroy clears the stored ad and detaches
 * the listener, so each loaded ad can be shown once.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

internal class YandexRewardedAdapter(context: Application, val adRequest: AdRequestConfiguration) : RewardedAdapter() {
    private val adLoader = RewardedAdLoader(context)

    private var rewardedAd: RewardedAd? = null

    /**
     * Stays true after a failed show, because only dismissal and destroy clear the ad.
     */
    override fun isReady(): Boolean = rewardedAd != null

    /**
     * Detaching the loader and ad listeners stops SDK callbacks that arrive after destroy from
     * reaching the base listeners.
     */
    override fun onDestroy() {
        adLoader.setAdLoadListener(null)
        rewardedAd?.setAdEventListener(null)
        rewardedAd = null
    }

    /**
     * Replacing the loader's listener on every call means only the most recent request reports to
     * loadListener.
     */
    override fun onLoad() {
        val adListener = AdListener()
        adLoader.setAdLoadListener(adListener)
        adLoader.loadAd(adRequest)
    }

    /**
     * Does nothing when no ad is loaded; no show failure is raised for that case.
     */
    override fun onShowed(activity: Activity) {
        rewardedAd?.show(activity)
    }

    inner class AdListener : RewardedAdLoadListener, RewardedAdEventListener {

        override fun onAdLoaded(ad: RewardedAd) {
            XMediatorLogger.info(Category.yandex) { "Rewarded.onAdLoaded: AdInfo: ${ad.info}" }
            // Reusing this instance routes the ad's display and reward callbacks back into this
            // adapter.
            ad.setAdEventListener(this)
            rewardedAd = ad
            loadListener?.onLoaded()
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            XMediatorLogger.info(Category.yandex) {
                "Rewarded.onAdFailedToLoad: Code: ${adRequestError.code}, Description: ${adRequestError.description}"
            }
            // Keeps the SDK's code and description as they are for the mediation layer.
            val error = AdapterLoadError.RequestFailed(
                adapterCode = adRequestError.code,
                reason = adRequestError.description
            )
            loadListener?.onFailedToLoad(error)
        }

        override fun onAdShown() {
            XMediatorLogger.debug(Category.yandex) { "Rewarded.onAdShown" }
            showListener?.onShowed()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.yandex) { "Rewarded.onAdDismissed" }
            // The ad is discarded on dismissal, so showing again needs a new load.
            rewardedAd?.setAdEventListener(null)
            rewardedAd = null
            showListener?.onDismissed()
        }

        override fun onAdFailedToShow(adError: AdError) {
            XMediatorLogger.error(Category.yandex) { "Rewarded.onAdFailedToShow: ${adError.description}" }
            // The ad is not cleared here, so isReady still returns true after this failure.
            val showError = AdapterShowError.ShowFailed(errorName = adError.description)
            showListener?.onFailedToShow(showError)
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.yandex) { "Rewarded.onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdImpression(data: ImpressionData?) {
            XMediatorLogger.info(Category.yandex) { "Rewarded.onAdImpression: $data" }
            showListener?.onNetworkImpression()
        }

        /**
         * The reward's type and amount are only logged; onEarnReward receives neither.
         */
        override fun onRewarded(reward: Reward) {
            XMediatorLogger.info(Category.yandex) {
                "Rewarded.onRewarded: Type: ${reward.type}, Amount: ${reward.amount}"
            }
            rewardListener?.onEarnReward()
        }

    }
}
