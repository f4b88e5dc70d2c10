package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The full-screen ads of one format, one per placement. A placement is loaded once and reloaded
 * only after its ad was used or failed; a show goes to a ready ad unless its ad space is capped.
 */
class FullscreenAds<T>(
    private val factory: FullscreenWrapperFactory<T>,
    private val cappingEngine: CappingEngine
) {
    private val wrappers = LinkedHashMap<String, FullscreenWrapper<T>>()

    /** Starts a load; false when the placement is already loading or holds a ready ad. */
    fun load(placementId: String): Boolean = synchronized(wrappers) {
        val current = wrappers[placementId]
        if (current != null && (current.isLoading || current.isReady())) return false
        // The replaced ad is not destroyed: a used one may still be on screen (the app reloads while
        // it shows), and its dismissal and reward must still arrive.
        wrappers[placementId] = factory.create(placementId)
        true
    }

    /** The placement's ad when it is ready to show. */
    fun loadedAd(placementId: String): FullscreenWrapper<T>? =
        synchronized(wrappers) { wrappers[placementId] }?.takeIf { it.isReady() }

    fun isReady(): Boolean = synchronized(wrappers) { wrappers.values.toList() }.any { it.isReady() }

    fun isReady(placementId: String): Boolean = loadedAd(placementId) != null

    fun isCapped(type: AdType, adSpace: String): Boolean = cappingEngine.evaluate(type, adSpace).isCapped

    /** Shows the first ready ad of any placement. */
    fun show(context: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        val ready = synchronized(wrappers) { wrappers.values.toList() }.firstOrNull { it.isReady() }
            ?: return Either.Error(ShowError.NotRequested)
        return show(ready, context, adSpace)
    }

    fun show(placementId: String, context: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        val wrapper = synchronized(wrappers) { wrappers[placementId] }
            ?: return Either.Error(ShowError.NotRequested)
        return show(wrapper, context, adSpace)
    }

    private fun show(wrapper: FullscreenWrapper<T>, context: Activity, adSpace: String?): Either<ShowError, Unit> {
        if (!wrapper.isReady()) {
            return Either.Error(if (wrapper.isLoading) ShowError.Loading else ShowError.NoLongerAvailable)
        }
        if (adSpace != null) {
            val decision = cappingEngine.evaluate(factory.adType, adSpace)
            if (decision.isCapped) return Either.Error(ShowError.Capped(decision.matchingRuleIds.firstOrNull()))
        }
        wrapper.show(context, adSpace)
        return Either.Success(Unit)
    }
}
