/*
 * Keeps one format's app listeners in an insertion-ordered set and delivers each ad event to all
 * of them. Every call, including adding and removing a listener, is launched as a new coroutine on
 * the main context. Callers return before anything is delivered, and the set is touched only from
 * those coroutines.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.RewardedAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands one format's ad events to the app's listeners, in registration order, on the main thread.
 */
class FullscreenEventNotifier<L : FullscreenListener>(
    private val mainContext: CoroutineContext = Dispatchers.Main
) {
    /**
     * A linked set, so a listener added twice is held once and hears each event once. Listeners
     * are called in the order they were first added.
     */
    internal val listeners: MutableSet<L> = linkedSetOf()

    /**
     * Returns before the listener is in the set; it joins when the launched coroutine runs.
     */
    fun addListener(listener: L) = runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: L) = runOnMainThread { listeners.remove(listener) }

    fun onLoaded(placementId: String, loadResult: LoadResult) =
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }

    fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) =
        runOnMainThread { listeners.forEach { it.onFailedToLoad(placementId, loadError, loadResult) } }

    fun onShowed(placementId: String) = runOnMainThread { listeners.forEach { it.onShowed(placementId) } }

    fun onFailedToShow(placementId: String, error: ShowError) =
        runOnMainThread { listeners.forEach { it.onFailedToShow(placementId, error) } }

    fun onClicked(placementId: String) = runOnMainThread { listeners.forEach { it.onClicked(placementId) } }

    fun onDismissed(placementId: String) = runOnMainThread { listeners.forEach { it.onDismissed(placementId) } }

    fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }

    /** Only rewarded listeners hear of rewards. */
    fun onEarnedReward(placementId: String) =
        runOnMainThread { listeners.forEach { (it as? RewardedAds.Listener)?.onEarnedReward(placementId) } }

    /**
     * A new scope is made for each call and not kept, so nothing here can cancel a queued
     * delivery.
     */
    private fun runOnMainThread(function: () -> Unit) {
        CoroutineScope(mainContext).launch { function.invoke() }
    }
}
