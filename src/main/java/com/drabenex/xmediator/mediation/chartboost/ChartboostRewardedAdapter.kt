/*
 * Wraps a Chartboost Rewarded ad in the mediator's RewardedAdapter contract. onLoad creates a
 * Rewarded instance bound to the callback object and starts caching. That callback reports the
 * load result to loadListener, and later reports show, click, impression, reward and dismiss
 * events to showListener and rewardListener. isReady and onShowed both check the cached state of
 * the current instance, and onDestroy drops that instance so later checks report not ready.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory

internal class ChartboostRewardedAdapter(
    private val loadParams: ChartboostLoadParams
) : RewardedAdapter() {

    /**
     * Null until onLoad runs and again after onDestroy; each onLoad replaces it with a new
     * instance.
     */
    private var rewarded: Rewarded? = null

    /**
     * Returns false when no instance exists, so an adapter that was never loaded or was destroyed
     * is never ready.
     */
    override fun isReady(): Boolean = rewarded?.isCached() ?: false

    override fun onDestroy() {
        rewarded = null

        XMediatorLogger.debug(Category.loggerCategory) { "Rewarded ad adapter destroyed" }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "Rewarded ad adapter requested to load" }

        // Each call builds a fresh Rewarded tied to rewardedCallback, so the load result arrives
        // through onAdLoaded rather than as a return value.
        rewarded = Rewarded(loadParams.adLocation, rewardedCallback, loadParams.mediation)
        rewarded?.cache()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.loggerCategory) { "Calling show on network ad instance" }
        // If the ad is not cached, nothing is shown and no listener is called here.
        if (rewarded?.isCached() == true) {
            rewarded?.show()
        }
    }

    /**
     * Initialized at construction along with rewarded, so it already exists when onLoad hands it
     * to Rewarded.
     */
    private val rewardedCallback = object : RewardedCallback {

        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            // A null error means caching succeeded; otherwise the load failure carries the
            // network's error code name.
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdLoaded" }

                loadListener?.onLoaded()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { CacheFailureMessage(error, 0).invoke() as String }

                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.code.name))
            }
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
            // Nothing to do before the ad is shown
        }

        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            // Follows the same rule as onAdLoaded: a show error is reported with its code name
            // instead of onShowed.
            if (error == null) {
                XMediatorLogger.debug(Category.loggerCategory) { "onAdShown" }

                showListener?.onShowed()
            } else {
                XMediatorLogger.warning(Category.loggerCategory) { ShowFailureMessage(error, 0).invoke() as String }

                showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error.code.name))
            }
        }

        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            XMediatorLogger.debug(Category.loggerCategory) { "Rewarded ad clicked" }
            // The click is logged either way but is forwarded only when no click error comes with
            // it.
            if (error == null) {
                showListener?.onClicked()
            }
        }

        override fun onRewardEarned(event: RewardEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onRewardEarned" }

            rewardListener?.onEarnReward()
        }

        override fun onAdDismiss(event: DismissEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdDismiss" }

            showListener?.onDismissed()
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
            XMediatorLogger.debug(Category.loggerCategory) { "onImpressionRecorded" }

            showListener?.onNetworkImpression()
        }
    }
}
