/*
 * Relays native ad events from the core to the app's registered listeners. Adding or removing a
 * listener and delivering each event are all launched as coroutines on mainContext. Callers on any
 * thread therefore hand off the work, and the set and the listeners are used in that context.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.NativeAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Hands the core's native ad events to the app's listeners, in registration order, on the main thread. */
class NativeEventNotifier(
    private val mainContext: CoroutineContext = Dispatchers.Main
) : NativeAds.Listener, Native.Listener {
    /**
     * A linked set keeps one entry when the same listener is added twice, and it iterates in
     * first-added order.
     */
    internal val listeners: MutableSet<NativeAds.Listener> = linkedSetOf()

    /**
     * Returns Unit rather than whether the set changed, since the change happens later inside the
     * launched coroutine.
     */
    fun addListener(listener: NativeAds.Listener) = runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: NativeAds.Listener) = runOnMainThread { listeners.remove(listener) }

    /**
     * Each event loops over the set as it stands when the coroutine runs, not when the core
     * called.
     */
    override fun onLoaded(placementId: String, loadResult: LoadResult) =
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }

    override fun onFailedToLoad(placementId: String, loadError: LoadError) =
        runOnMainThread { listeners.forEach { it.onFailedToLoad(placementId, loadError) } }

    override fun onFailedToShow(placementId: String, showError: ShowError) =
        runOnMainThread { listeners.forEach { it.onFailedToShow(placementId, showError) } }

    override fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }

    override fun onClicked(placementId: String) = runOnMainThread { listeners.forEach { it.onClicked(placementId) } }

    override fun onShowed(placementId: String) = runOnMainThread { listeners.forEach { it.onShowed(placementId) } }

    /**
     * Every call builds a new CoroutineScope whose Job nothing keeps, so launched work cannot be
     * cancelled from here.
     */
    private fun runOnMainThread(function: () -> Unit) {
        CoroutineScope(mainContext).launch { function.invoke() }
    }
}
