/*
 * Serves as the promise for fullscreen loads and hands out an ad only when it is consumed. Until
 * consumeLoadable runs, getLoadable returns an EmptyLoadable and getInternalLoadResult returns the
 * result given at construction. Consuming polls the shared cache, destroys fullscreen ads that are
 * no longer ready, and moves both fields to the first usable entry. If the poll finds nothing
 * usable, both fields keep their previous values, so a second consume that finds the cache empty
 * returns the ad from the first consume again.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.adRepository
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdPromise
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class FullscreenAdPromise(
    private val cacheService: AdCache,
    internalLoadResult: LoadResult2,
    private val listener: ((WaterfallInstanceResult) -> Unit)?
) : AdPromise {

    override fun onFullscreenShown(expirationListener: AdapterExpirationListener?) {
        // Nothing to do here
    }

    override fun getInternalLoadResult(): LoadResult2 = internalLoadResult

    /**
     * Starts from the constructor value and changes only in consumeLoadable.
     */
    private var internalLoadResult: LoadResult2 = internalLoadResult
        private set

    private var loadable: Loadable = EmptyLoadable()

    override fun getLoadable(): Loadable {
        return loadable
    }

    override fun consumeLoadable(): Loadable {
        // Both fields are replaced together, so the load result always describes the loadable
        // being returned.
        findReadyResult()?.let {
            loadable = it.loadable
            internalLoadResult = it.loadResult
        }

        XMediatorLogger.debug(Category.adRepository) { "AdPromiseFullscreen calling cacheService" }
        return loadable
    }

    // Takes cached results until a usable one is found; fullscreen results that are no longer ready are destroyed
    private fun findReadyResult(): WaterfallInstanceResult? {
        var result: WaterfallInstanceResult? = cacheService.poll()
        while (result != null) {
            when (val adType = result.loadResult.adType) {
                AdType.INTERSTITIAL,
                AdType.REWARDED,
                AdType.APP_OPEN -> {
                    // A loadable that is not Showable counts as not ready and is discarded like an
                    // expired one.
                    if ((result.loadable as? Showable)?.isReady() == true) return result
                    // The listener hears of the expired result before destroy runs, so it still
                    // sees the loadable intact.
                    listener?.invoke(result)
                    XMediatorLogger.warning(Category.adRepository) { " $adType - no longer available $result" }
                    result.loadable.destroy()
                    result = cacheService.poll()
                }
                // Banner and native entries are returned without any readiness check.
                AdType.BANNER -> return result
                AdType.NATIVE -> return result
            }
        }
        return null
    }
}
