/*
 * Manages native ads by keeping one NativeWrapper per placement id in a concurrent map. The first
 * load for a placement creates and starts a wrapper, and later calls reuse it; isReady and show
 * look the wrapper up by the same id. A placement that was never loaded reports not ready, and
 * showing it sends ShowError.NotRequested to listeners instead of rendering. Listener events go
 * through the injected NativeEventNotifier.
 */
package com.weldedor.android.xmediator.core.api

import android.view.ViewGroup

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory

import java.util.concurrent.ConcurrentHashMap

private val Category.Companion.nativeAds: Category
    get() = Category("NativeAds")

class NativeAds(
    private val eventNotifier: NativeEventNotifier,
    private val wrapperFactory: NativeWrapperFactory,
) {

    // Keyed by placement id. Only load adds entries, and nothing in this class removes them, so a
    // wrapper stays for the life of this object.
    private val wrappers = ConcurrentHashMap<String, NativeWrapper>()

    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.nativeAds) { addListenerMessage() }
        eventNotifier.addListener(listener)
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.nativeAds) { loadMessage(placementId) }
        // A wrapper is created and its load started only when none exists for the id. A second
        // load call for the same id reuses the existing wrapper and does not call load on it
        // again.
        val wrapper = wrappers[placementId] ?: wrapperFactory.create(placementId).also {
            wrappers[placementId] = it
            it.load()
        }
        // With the toggle on, any loadResult the wrapper already holds is sent to listeners again;
        // a wrapper with no result yet sends nothing.
        if (XMediatorToggles.isResendLoadCallbackEnabled) {
            wrapper.loadResult?.let { result ->
                XMediatorLogger.debug(Category.nativeAds) { resendLoadMessage(placementId) }
                eventNotifier.onLoaded(placementId, result)
            }
        }
    }

    fun isReady(placementId: String): Boolean {
        // An id never passed to load has no wrapper and counts as not ready.
        val isReady = wrappers[placementId]?.isReady ?: false
        XMediatorLogger.info(Category.nativeAds) { isReadyMessage(placementId, isReady) }
        return isReady
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.nativeAds) { removeListenerMessage() }
        eventNotifier.removeListener(listener)
    }

    // adSpace defaults to null and is handed to the wrapper unchanged.
    fun show(
        container: ViewGroup,
        placementId: String,
        configuration: NativeRenderConfiguration,
        adSpace: String? = null,
    ) {
        XMediatorLogger.info(Category.nativeAds) { showMessage(placementId) }
        val wrapper = wrappers[placementId]
        // Only placements previously passed to load can render. For any other id, the call ends
        // with a warning and an onFailedToShow event carrying ShowError.NotRequested.
        if (wrapper != null) {
            wrapper.show(container, configuration, adSpace)
        } else {
            XMediatorLogger.warning(Category.nativeAds) { cannotShowMessage(placementId) }
            eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
        }
    }

    // onClicked, onLoaded and onFailedToLoad default to no-ops. The other callbacks must be implemented.
    interface Listener {
        fun onFailedToShow(placementId: String, showError: ShowError)
        fun onImpression(placementId: String, impressionData: ImpressionData)
        fun onClicked(placementId: String) = Unit
        fun onLoaded(placementId: String, loadResult: LoadResult) = Unit
        fun onFailedToLoad(placementId: String, loadError: LoadError) = Unit
        fun onShowed(placementId: String)
    }

    companion object {
        private fun addListenerMessage() = "Called #addListener"
        private fun removeListenerMessage() = "Called #removeListener"
        private fun loadMessage(placementId: String) = "Called #load { placement_id: $placementId"
        private fun resendLoadMessage(placementId: String) = "Resending load for placementId $placementId"
        private fun showMessage(placementId: String) = "Called #show { placement_id: $placementId"
        private fun cannotShowMessage(placementId: String) = "Can't show with placement_id: $placementId that was not requested"
        private fun isReadyMessage(placementId: String, isReady: Boolean) = "Called #isReady { placement_id: $placementId, is_ready: $isReady"
    }
}
