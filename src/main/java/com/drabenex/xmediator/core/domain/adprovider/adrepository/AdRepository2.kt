/*
 * Serves an ad request by waiting for the cache to report a newly added ad while the filler is
 * asked to load one for the requested placement. getAd switches to the IO dispatcher and registers
 * a cache observer. It then launches fillAd on the repository's own scope and suspends until that
 * observer resumes it with a success built by the promise factory. The built result carries
 * closeAdInstance, so closing the ad later goes through closeAd to the filler's closeAd. fill only
 * forwards the placement configuration to the filler's onCacheEntry.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdRepository2(
    coroutineDispatchers: CoroutineDispatchers,
    private val cacheService: AdCache,
    private val fillerService: AdRepositoryFiller,
    private val promiseFactory: AdPromiseFactory,
    adCacheType: AdCacheType
) : AdRepository {

    private val logTag = "$adCacheType(adRepository)"
    /**
     * SupervisorJob keeps one failed fill or close launch from cancelling the scope and the other
     * jobs it has launched.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.default)

    override suspend fun fill(entity: AdPlacementConfiguration) {
        fillerService.onCacheEntry(entity)
    }

    override suspend fun getAd(
        request: AdLoadRequest
    ): Either<AdLoadError, WaterfallResult2> {
        return withContext(Dispatchers.IO) {
            // The continuation handed to this block is resumed only by the observer's callback
            // through resumeWithResult, so getAd returns a success once a cached ad arrives and
            // produces no error branch here.
            wrapCallback<Either<AdLoadError, WaterfallResult2>> {
                AdLogger.d(logTag) { "getAd: $request" }

                // Resumes as soon as the cache reports an added ad
                val observer = AdRepositoryCacheObserver(
                    cacheService,
                    promiseFactory,
                    ::closeAdInstance,
                    { result -> resumeWithResult(it, result) }
                )
                // The observer is registered before the fill is launched, so an ad added by that
                // fill cannot reach the cache before anything is listening.
                cacheService.addObserver(observer)

                coroutineScope.launch {
                    fillerService.fillAd(request.placementId)
                }
            }
        }
    }

    /**
     * Passed to the promise factory as the result's close hook; it runs closeAd asynchronously on
     * the repository scope, keyed by the instance's placement id.
     */
    private fun closeAdInstance(closed: WaterfallInstanceResult) {
        coroutineScope.launch {
            closeAd(closed.placementId)
        }
    }

    private fun resumeWithResult(
        continuation: SafeContinuation<Either<AdLoadError, WaterfallResult2>>,
        result: WaterfallResult2
    ) {
        continuation.resume(result.success())
    }

    override suspend fun closeAd(adKey: String) {
        AdLogger.d(logTag) { "#onClose $adKey" }
        fillerService.closeAd(adKey)
    }

    class AdRepositoryCacheObserver(
        private val cacheService: AdCache,
        private val promiseFactory: AdPromiseFactory,
        private val onClosed: (WaterfallInstanceResult) -> Unit,
        private val callback: (WaterfallResult2) -> Unit
    ) : AdCache.AdCacheObserver {

        override fun onCacheAdded(added: WaterfallInstanceResult.AdResult) {
            AdLogger.d("") { "onAdded: cache hit with $added" }
            // Unregisters before calling back, so ads added later are not delivered to this
            // already answered request.
            cacheService.removeObserver(this)
            callback(promiseFactory.build(added, onClosed))
        }

        override fun toString() = "AdRepositoryCacheObserver"
    }
}
