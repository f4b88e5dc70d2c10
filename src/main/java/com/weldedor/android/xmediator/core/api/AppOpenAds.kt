/*
 * Wraps the app open ad use cases behind a single entry point. Loading, readiness, showing and
 * capping checks go to the shared FullscreenAds instance, and listener registration and
 * show-failure events go to the FullscreenEventNotifier. Each public call first logs under
 * Category.appOpenAds. When a show result reports an error, the error is logged and then forwarded
 * to listeners through onFailedToShow. Show variants that don't name a placement report failures
 * with an empty placementId.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier

/**
 * This class should wrap all the use cases related to AppOpenAds
 */
class AppOpenAds internal constructor(
    private val appOpenEventNotifier: FullscreenEventNotifier<Listener>,
    private val fullscreenAds: FullscreenAds<AppOpen>
) {
    /**
     * Message builders for the calls below, each passed inside a lambda to XMediatorLogger rather
     * than as a ready string.
     */
    companion object {
        private fun loadLogMessage(placementId: String) =
            "Load ad with placementId $placementId"

        private fun showPlacementLogMessage(placementId: String) =
            "Show app open for placementId $placementId"

        private fun showErrorMessage(placementId: String, error: ShowError) =
            "Show error for placementId $placementId: $error"

        private fun addListenerLogMessage() =
            "Called #addListener"

        private fun removeListenerLogMessage() =
            "Called #removeListener"

        private fun showAnyLogMessage() =
            "Show any app open"

        private fun isAnyReadyLogMessage(result: Boolean) =
            "Is any app open ready: $result"

        private fun isReadyLogMessage(placementId: String, result: Boolean) =
            "Is app open ready for placementId $placementId: $result"

        private fun isCappedLogMessage(adSpace: String, result: Boolean) =
            "Is app open adSpace $adSpace capped?: $result"

        @JvmStatic
        fun showWithAdSpaceLogMessage(placementId: String, adSpace: String) =
            "Show app open for placementId $placementId with adSpace: $adSpace"

        private fun showAnyAdSpaceLogMessage(adSpace: String) =
            "Show any app open with adSpace: $adSpace"
    }

    /**
     * Listener for AppOpen ad events
     */
    interface Listener : FullscreenListener

    /**
     * Loads the Ad for the specific [placementId] that will be shown later on
     * with [show]
     */
    fun load(placementId: String) {
        XMediatorLogger.info(category = Category.appOpenAds, message = { loadLogMessage(placementId) })
        // fullscreenAds.load returns whether it acted on the request; false means nothing new was
        // started for this placement.
        val actionWasHandled = fullscreenAds.load(placementId)
        // When the toggle is on and the load was not handled, the stored result of the already
        // loaded ad is sent again. A repeat load then still produces an onLoaded callback instead
        // of silence.
        if (XMediatorToggles.isResendLoadCallbackEnabled && !actionWasHandled) {
            // If no ad is loaded for placementId, or that ad has no loadResult, the safe calls
            // yield null and nothing is sent.
            fullscreenAds.loadedAd(placementId)?.loadResult?.let {
                appOpenEventNotifier.onLoaded(placementId, it)
            }
        }
    }

    /**
     * Returns true is there is any AppOpen ready.
     */
    fun isReady(): Boolean {
        // Checks across all placements, unlike the overload that takes a placementId.
        val result = fullscreenAds.isReady()
        XMediatorLogger.info(category = Category.appOpenAds, message = { isAnyReadyLogMessage(result) })
        return result
    }

    /**
     * Returns true is the AppOpen identified by [placementId] is ready to be shown.
     */
    fun isReady(placementId: String): Boolean {
        val result = fullscreenAds.isReady(placementId)
        XMediatorLogger.info(category = Category.appOpenAds, message = { isReadyLogMessage(placementId, result) })
        return result
    }

    /**
     * Shows any of the loaded ads attached to [activity].
     */
    fun show(activity: Activity) {
        XMediatorLogger.info(category = Category.appOpenAds, message = { showAnyLogMessage() })
        val result = fullscreenAds.show(activity)
        // The block runs only when the show result is an error; a successful show produces nothing
        // here.
        result.onError {
            // An empty placementId stands for "no specific placement", since this overload lets
            // fullscreenAds pick any loaded ad.
            logShowError(placementId = "", error = it)
            // Listeners get the same ShowError that was logged, keyed by the same empty
            // placementId.
            appOpenEventNotifier.onFailedToShow("", it)
        }
    }

    /**
     * Shows the loaded ad identified by [placementId] that was attached to [activity].
     */
    fun show(placementId: String, activity: Activity) {
        XMediatorLogger.info(category = Category.appOpenAds, message = { showPlacementLogMessage(placementId) })
        val result = fullscreenAds.show(placementId, activity)
        // A failure is logged and reported under the requested placementId, so listeners can tell
        // which placement failed.
        result.onError {
            logShowError(placementId = placementId, error = it)
            appOpenEventNotifier.onFailedToShow(placementId, it)
        }
    }

    /**
     * Add [listener] to receive lifecycle events
     */
    fun addListener(listener: Listener) {
        XMediatorLogger.debug(category = Category.appOpenAds, message = { addListenerLogMessage() })
        appOpenEventNotifier.addListener(listener)
    }

    /**
     * Remove [listener]
     */
    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(category = Category.appOpenAds, message = { removeListenerLogMessage() })
        appOpenEventNotifier.removeListener(listener)
    }

    /**
     * Shows the loaded ad identified by [placementId] that was attached to [activity]
     * with the specified [adSpace].
     */
    fun show(placementId: String, activity: Activity, adSpace: String) {
        XMediatorLogger.info(category = Category.appOpenAds, message = { AdApiDispatcher(placementId, adSpace, 4).invoke() as String })
        val result = fullscreenAds.show(placementId, activity, adSpace)
        // Same error path as the other show overloads, here reported under the given placementId.
        result.onError { error ->
            logShowError(placementId, error)
            appOpenEventNotifier.onFailedToShow(placementId, error)
        }
    }

    /**
     * Returns true if the specified [adSpace] is capped.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean {
        // Capping is looked up by ad type plus adSpace, so the same adSpace string may be capped
        // differently for other ad types.
        val result = fullscreenAds.isCapped(AdType.APP_OPEN, adSpace)
        XMediatorLogger.info(category = Category.appOpenAds, message = { isCappedLogMessage(adSpace, result) })
        return result
    }

    /**
     * Shows any of the loaded ads attached to [activity] with the specified [adSpace].
     */
    fun show(activity: Activity, adSpace: String) {
        XMediatorLogger.info(category = Category.appOpenAds, message = { showAnyAdSpaceLogMessage(adSpace) })
        val result = fullscreenAds.show(activity, adSpace)
        // As with show(activity), failures carry an empty placementId because no placement was
        // named.
        result.onError {
            logShowError(placementId = "", error = it)
            appOpenEventNotifier.onFailedToShow("", it)
        }
    }

    /**
     * Picks the log level by error kind before listeners are told. For example, a show attempted
     * while the ad is still Loading logs at info, while NotRequested logs at warning.
     */
    private fun logShowError(placementId: String, error: ShowError) {
        when (error) {
            ShowError.NotRequested -> XMediatorLogger.warning(category = Category.appOpenAds, message = { showErrorMessage(placementId, error) })
            ShowError.Loading -> XMediatorLogger.info(category = Category.appOpenAds, message = { showErrorMessage(placementId, error) })
            else -> XMediatorLogger.warning(category = Category.appOpenAds, message = { showErrorMessage(placementId, error) })
        }
    }
}
