/*
 * Exposes rewarded-ad operations by logging each call under the rewarded-ads category and
 * delegating it to a FullscreenAds of Rewarded that holds the ads. When a show fails, the error is
 * logged at a severity chosen by its kind and then forwarded to listeners through the
 * FullscreenEventNotifier. addListener and removeListener register those listeners on the same
 * notifier. When a toggle allows it, a load can replay onLoaded for an ad that is already held.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import android.app.Activity
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * The notifier is shared by listener registration and failure reporting, so a listener added here
 * receives the onFailedToShow events raised by every show overload below.
 */
public class RewardedAds(private val eventNotifier: FullscreenEventNotifier<Listener>, private val rewardedAds: FullscreenAds<Rewarded>) {
    public fun isReady(): Boolean {
        val ready = rewardedAds.isReady()
        XMediatorLogger.info(Category.rewardedAds) { "Is any rewarded ready: $ready" }
        return ready
    }

    public fun isReady(placementId: String): Boolean {
        val ready = rewardedAds.isReady(placementId)
        XMediatorLogger.info(Category.rewardedAds) { "Is rewarded ready for placementId $placementId: $ready" }
        return ready
    }

    public fun load(placementId: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Load ad with placementId $placementId" }
        // The replay runs only when load returns false and the resend toggle is on, so a listener
        // calling load again can still get onLoaded.
        if (!rewardedAds.load(placementId) && XMediatorToggles.isResendLoadCallbackEnabled) {
            // If no ad is held for the placement, or it has no loadResult, the null check skips
            // the replay and no callback is sent.
            val loadResult = rewardedAds.loadedAd(placementId)?.loadResult
            if (loadResult != null) eventNotifier.onLoaded(placementId, loadResult)
        }
    }

    public fun show(activity: Activity) {
        XMediatorLogger.info(Category.rewardedAds) { "Show any rewarded" }
        // Each show overload follows this pattern: on Error it logs, notifies listeners and wraps
        // the error, and on Success it wraps the value; the function still returns Unit.
        when (val result = rewardedAds.show(activity)) {
            is Either.Error -> {
                val error = result.error
                // With no placement given, an empty string stands in as the placementId in both
                // the log line and the failure callback.
                logShowError("", error)
                eventNotifier.onFailedToShow("", error)
                error.error()
            }

            is Either.Success -> result.value.success()
        }
    }

    public fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.rewardedAds) { "Show rewarded for placementId $placementId" }
        when (val result = rewardedAds.show(placementId, activity)) {
            is Either.Error -> {
                val error = result.error
                logShowError(placementId, error)
                eventNotifier.onFailedToShow(placementId, error)
                error.error()
            }

            is Either.Success -> result.value.success()
        }
    }

    /**
     * The ad type is fixed to REWARDED, so only caps for rewarded ads in this ad space are
     * checked.
     */
    public fun isAdSpaceCapped(adSpace: String): Boolean {
        val capped = rewardedAds.isCapped(AdType.REWARDED, adSpace)
        XMediatorLogger.info(Category.rewardedAds) { "Is rewarded adSpace $adSpace capped?: $capped" }
        return capped
    }

    public fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.rewardedAds) { "Show any rewarded with adSpace: $adSpace" }
        when (val result = rewardedAds.show(activity, adSpace)) {
            is Either.Error -> {
                val error = result.error
                // The empty placementId matches the other overload that takes no placement, so
                // listeners see the same value for both.
                logShowError(placementId = "", error = error)
                eventNotifier.onFailedToShow(placementId = "", error = error)
                error.error()
            }

            is Either.Success -> result.value.success()
        }
    }

    public fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.rewardedAds) { AdApiDispatcher(placementId, adSpace, 7).invoke() as String }
        when (val result = rewardedAds.show(placementId, activity, adSpace)) {
            is Either.Error -> {
                val error = result.error
                logShowError(placementId, error)
                eventNotifier.onFailedToShow(placementId, error)
                error.error()
            }

            is Either.Success -> result.value.success()
        }
    }

    public fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.rewardedAds) { "Called #addListener" }
        eventNotifier.addListener(listener)
    }

    public fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.rewardedAds) { "Called #removeListener" }
        eventNotifier.removeListener(listener)
    }

    /**
     * Adds a reward callback on top of the common fullscreen events. It receives the placementId
     * of the ad that granted the reward.
     */
    public interface Listener : FullscreenListener {
        public fun onEarnedReward(placementId: String)
    }

    public companion object {
        @JvmStatic
        public fun showWithAdSpaceMessage(placementId: String, adSpace: String): String =
            "Show rewarded for placementId $placementId with adSpace: $adSpace"

        /**
         * The log level depends on the error kind. For example, ShowError.Loading is logged at
         * info, while NotRequested and any other error are logged as warnings.
         */
        private fun logShowError(placementId: String, error: ShowError) {
            when (error) {
                ShowError.NotRequested -> XMediatorLogger.warning(Category.rewardedAds) { "Show error for placementId $placementId: $error" }
                ShowError.Loading -> XMediatorLogger.info(Category.rewardedAds) { "Show error for placementId $placementId: $error" }
                else -> XMediatorLogger.warning(Category.rewardedAds) { "Show error for placementId $placementId: $error" }
            }
        }
    }
}
