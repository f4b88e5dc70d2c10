/*
 * Relays one placement's core ad callbacks to the format's notifier. Load success and failure both
 * call the wrapper's loaded method first, with the result or with null. Every show-side callback
 * drops the placement id the core passes and uses the wrapper's own id.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener

/**
 * Takes the SDK core's callbacks for one placement: records the load outcome on its wrapper and
 * passes every event to the format's notifier under that placement.
 */
open class CoreEventForwarder(
    private val wrapper: FullscreenWrapper<*>,
    private val notifier: FullscreenEventNotifier<*>
) : LoadListener, ShowListener, RewardListener {
    override fun onLoaded(loadResult: LoadResult) {
        // The wrapper gets the result before the notifier schedules delivery to listeners.
        wrapper.loaded(loadResult)
        notifier.onLoaded(wrapper.placementId, loadResult)
    }

    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        // A failure goes through the same loaded call a success uses, but with null, so the
        // wrapper gets no result from this attempt.
        wrapper.loaded(null)
        notifier.onFailedToLoad(wrapper.placementId, loadError, loadResult)
    }

    override fun onShowed(placementId: String) {
        // Listeners see the id this wrapper was created for, whatever id the core reports.
        notifier.onShowed(wrapper.placementId)
    }

    override fun onFailedToShow(placementId: String, showError: ShowError) {
        notifier.onFailedToShow(wrapper.placementId, showError)
    }

    override fun onClicked(placementId: String) {
        notifier.onClicked(wrapper.placementId)
    }

    override fun onDismissed(placementId: String) {
        notifier.onDismissed(wrapper.placementId)
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        notifier.onImpression(wrapper.placementId, impressionData)
    }

    override fun onEarnedReward(placementId: String) {
        // Sent for every format; FullscreenEventNotifier passes it on only to listeners that are
        // RewardedAds.Listener.
        notifier.onEarnedReward(wrapper.placementId)
    }
}
