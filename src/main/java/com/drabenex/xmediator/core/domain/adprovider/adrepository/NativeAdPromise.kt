/*
 * Serves as the promise for native loads and takes its ad from the shared cache only when
 * consumeLoadable is called. Each consume polls until a ready NativeAdapter appears, destroys
 * every entry polled before it, then stores that entry's loadable and load result. getLoadable and
 * getInternalLoadResult read those stored values. Unlike the fullscreen promise, it reports
 * dropped entries to no listener.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.adRepository
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdPromise
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class NativeAdPromise(
    private val cacheService: AdCache,
    internalLoadResult: LoadResult2,
    ) : AdPromise {

    override fun onFullscreenShown(expirationListener: AdapterExpirationListener?) {
        // nothing to do here
    }

    override fun getInternalLoadResult(): LoadResult2 = internalLoadResult

    private var internalLoadResult: LoadResult2 = internalLoadResult
        private set

    private var loadable: Loadable =
        EmptyLoadable()

    override fun getLoadable(): Loadable {
        return loadable
    }

    /**
     * When nothing ready is found, the previous loadable is returned: an EmptyLoadable on first
     * use, or the ad from an earlier consume.
     */
    override fun consumeLoadable(): Loadable {
        findReadyResult()?.let {
            loadable = it.loadable
            internalLoadResult = it.loadResult
        }
        // The empty flag stays true only while no consume has found a ready ad.
        XMediatorLogger.debug(Category.adRepository) { "AdPromiseNative consume. Cache is empty = ${loadable is EmptyLoadable}" }
        return loadable
    }

    // Takes cached results until a ready native adapter is found; the others are destroyed
    private fun findReadyResult(): WaterfallInstanceResult? {
        var result: WaterfallInstanceResult? = cacheService.poll()
        while (result != null) {
            // Any loadable that is not a NativeAdapter, or is not ready, is treated as unusable.
            if ((result.loadable as? NativeAdapter)?.isReady == true) return result
            XMediatorLogger.warning(Category.adRepository) { " AdPromiseNative - no longer available $result" }
            result.loadable.destroy()
            result = cacheService.poll()
        }
        return null
    }

}
