/*
 * Fronts interstitial ads for callers: each public call is logged under the "InterstitialAds"
 * category and then passed to the injected FullscreenAds, while listener registration and failure
 * events go through the injected FullscreenEventNotifier. Behind a toggle, load can send the load
 * callback again for an ad that is already held. Each show overload folds the show outcome: a
 * failure is logged at a level chosen by its error type and sent to listeners through
 * onFailedToShow, and a success does nothing here.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import android.app.Activity

import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * Extension property on Category's companion; each access builds a new Category named
 * "InterstitialAds".
 */
private val Category.Companion.interstitialAds: Category
    get() = Category("InterstitialAds")

/**
 * Keeps no mutable state of its own; all ad and listener state lives in the two injected
 * collaborators.
 */
class InterstitialAds(
    private val eventNotifier: FullscreenEventNotifier<Listener>,
    private val interstitialAds: FullscreenAds<Interstitial>,
) {

    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.interstitialAds) { addListenerMessage() }
        eventNotifier.addListener(listener)
    }

    // The Boolean from load decides whether the resend path runs: only a false result with the
    // toggle on looks up the held ad for placementId. If no ad is held, or its loadResult is null,
    // no callback is sent.
    fun load(placementId: String) {
        XMediatorLogger.info(Category.interstitialAds) { loadMessage(placementId) }
        val loaded = interstitialAds.load(placementId)
        // An ad that is already loaded gets its load callback sent again
        if (!loaded && XMediatorToggles.isResendLoadCallbackEnabled) {
            interstitialAds.loadedAd(placementId)?.apply {
                val info = loadResult
                if (info != null) {
                    eventNotifier.onLoaded(placementId, info)
                }
            }
        }
    }

    // Capping is queried with the type fixed to AdType.INTERSTITIAL; the result is logged before
    // it is returned.
    fun isAdSpaceCapped(adSpace: String): Boolean {
        val isCapped = interstitialAds.isCapped(type = AdType.INTERSTITIAL, adSpace = adSpace)
        XMediatorLogger.info(Category.interstitialAds) { isAdSpaceCappedMessage(adSpace, isCapped) }
        return isCapped
    }

    // This overload takes no placement id and asks FullscreenAds about any placement rather than a
    // particular one.
    fun isReady(): Boolean {
        val result = interstitialAds.isReady()
        XMediatorLogger.info(Category.interstitialAds) { isAnyReadyMessage(result) }
        return result
    }

    fun isReady(placementId: String): Boolean {
        val result = interstitialAds.isReady(placementId)
        XMediatorLogger.info(Category.interstitialAds) { isReadyForPlacementMessage(placementId, result) }
        return result
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.interstitialAds) { removeListenerMessage() }
        eventNotifier.removeListener(listener)
    }

    // No placement id is given, so a failure is logged and reported to listeners with an empty
    // placement id.
    fun show(activity: Activity) {
        XMediatorLogger.info(Category.interstitialAds) { showAnyMessage() }
        interstitialAds.show(activity)
            .fold(
                failure = {
                    logShowError("", it)
                    eventNotifier.onFailedToShow("", it)
                },
                success = {
                }
            )
    }

    // Works like the overload above but passes adSpace through; failures still carry an empty
    // placement id.
    fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.interstitialAds) { showAnyWithAdSpaceMessage(adSpace) }
        interstitialAds.show(activity, adSpace)
            .fold(
                failure = {
                    logShowError("", it)
                    eventNotifier.onFailedToShow("", it)
                },
                success = {
                }
            )
    }

    // Failures here carry the requested placementId, so listeners can match them to that
    // placement.
    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(Category.interstitialAds) { showForPlacementMessage(placementId) }
        interstitialAds.show(
            placementId = placementId,
            context = activity
        )
            .fold(
                failure = {
                    logShowError(placementId, it)
                    eventNotifier.onFailedToShow(placementId, it)
                },
                success = {
                }
            )
    }

    // Works like the placement overload above, with adSpace also passed to FullscreenAds.
    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(Category.interstitialAds) { AdApiDispatcher(placementId, adSpace, 6).invoke() as String }
        interstitialAds.show(
            placementId = placementId,
            context = activity,
            adSpace = adSpace
        )
            .fold(
                failure = {
                    logShowError(placementId, it)
                    eventNotifier.onFailedToShow(placementId, it)
                },
                success = {
                }
            )
    }

    // Declares no members of its own; it gives FullscreenListener a type nested in this class,
    // which is the notifier's generic parameter.
    interface Listener : FullscreenListener

    companion object {
        private fun addListenerMessage() = "Called #addListener"
        private fun removeListenerMessage() = "Called #removeListener"
        private fun loadMessage(id: String) = "Load ad with placementId $id"
        private fun showForPlacementMessage(id: String) = "Show interstitial for placementId $id"
        private fun showAnyMessage() = "Show any interstitial"
        private fun showAnyWithAdSpaceMessage(adSpace: String) = "Show any interstitial with adSpace: $adSpace"
        @JvmStatic
        fun showWithAdSpaceMessage(id: String, adSpace: String) = "Show interstitial for placementId $id with adSpace: $adSpace"
        private fun isAdSpaceCappedMessage(adSpace: String, isCapped: Boolean) = "Is interstitial adSpace $adSpace capped?: $isCapped"
        private fun isAnyReadyMessage(isReady: Boolean) = "Is any interstitial ready: $isReady"
        private fun isReadyForPlacementMessage(id: String, isReady: Boolean) = "Is interstitial ready for placementId $id: $isReady"
        private fun showErrorForPlacementMessage(id: String, error: ShowError) = "Show error for placementId $id: $error"

        /**
         * The log level depends on the error type: ShowError.Loading is logged at info, while
         * NotRequested and every other error are logged at warning. For example, showing while an
         * ad is still loading gives an info entry, not a warning.
         */
        private fun logShowError(id: String, error: ShowError) {
            when {
                error is ShowError.NotRequested -> {
                    XMediatorLogger.warning(Category.interstitialAds) { showErrorForPlacementMessage(id, error) }
                }

                error is ShowError.Loading -> {
                    XMediatorLogger.info(Category.interstitialAds) { showErrorForPlacementMessage(id, error) }
                }

                else -> {
                    XMediatorLogger.warning(Category.interstitialAds) { showErrorForPlacementMessage(id, error) }
                }
            }
        }
    }
}
