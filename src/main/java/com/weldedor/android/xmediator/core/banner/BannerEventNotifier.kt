/*
 * Fans banner callbacks out to every registered listener, running each registration change and
 * each event in a new coroutine on mainContext. Adding, removing and dispatching all go through
 * runOnMainThread, so the listener set is touched only from that context. Each call returns before
 * its block has run.
 */
package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BannerEventNotifier(
    private val mainContext: CoroutineContext = Dispatchers.Main
) : BannerAds.Listener {

    /**
     * A linked set keeps registration order for dispatch and ignores a listener that is added
     * twice.
     */
    internal val listeners: MutableSet<BannerAds.Listener> = linkedSetOf()

    fun addListener(listener: BannerAds.Listener) = runOnMainThread {
        listeners.add(listener)
    }

    fun removeListener(listener: BannerAds.Listener) = runOnMainThread {
        listeners.remove(listener)
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) = runOnMainThread {
        listeners.forEach { it.onLoaded(placementId, loadResult) }
    }

    override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) = runOnMainThread {
        listeners.forEach { it.onFailedToLoad(placementId, loadError, loadResult) }
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread {
            listeners.forEach { it.onImpression(placementId, impressionData) }
        }

    override fun onClicked(placementId: String) = runOnMainThread {
        listeners.forEach { it.onClicked(placementId) }
    }

    /**
     * A new scope is made per call and its Job is not kept, so a launched block cannot be
     * cancelled from this class.
     */
    private fun runOnMainThread(function: () -> Unit) {
        CoroutineScope(mainContext).launch {
            function.invoke()
        }
    }

}
