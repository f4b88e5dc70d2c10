/*
 * Serves fullscreen ad requests from two caches, rewarded and interstitial, so that either format
 * can satisfy a request. getAd suspends, registers one single-use observer on both caches and then
 * launches the primary filler for the placement. The first ad added to either cache ends the wait
 * with an InterchangeableLoadResult wrapping that ad. Ads that are closed or found unusable lead
 * to refills of the cache matching their type, launched on this service's own scope.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class InterchangeableAdRepoService(
    coroutineDispatchers: CoroutineDispatchers,
    private val rewardedCacheService: AdCache,
    private val interstitialCacheService: AdCache,
    private val primaryFillerService: AdRepositoryFiller,
    private val rewardedFillerService: AdRepositoryFiller,
    private val interstitialFillerService: AdRepositoryFiller,
    private val interchangeableFullscreenPromiseFactory: FullscreenPromiseFactory,
    primaryAdCacheType: AdCacheType
) : AdRepository {

    private val tag = "$primaryAdCacheType(interchangeable-adRepository)"
    /**
     * A SupervisorJob keeps one failed fill coroutine from cancelling the scope and the other
     * fills launched on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.dispatcher)

    /**
     * Only the primary filler receives the placement configuration here; the rewarded and
     * interstitial fillers are only asked to fill later.
     */
    override suspend fun fill(config: AdPlacementConfiguration) {
        primaryFillerService.onCacheEntry(config)
    }

    /**
     * The caller stays suspended until the observer built in startObserving resumes the
     * continuation, and startObserving itself only resumes with a success value.
     */
    override suspend fun getAd(request: AdLoadRequest): Either<AdLoadError, WaterfallResult2> = wrapCallback {
        startObserving(request, it)
    }

    private fun startObserving(
        request: AdLoadRequest,
        callback: SafeContinuation<Either<AdLoadError, WaterfallResult2>>,
    ) {
        AdLogger.log(tag) { "getAd: $request" }
        val cacheObserver = InterchangeableCacheObserver(
            rewardedCacheService,
            interstitialCacheService,
            interchangeableFullscreenPromiseFactory,
            { handleCachedAd(it) },
            {
                callback.resume(success(it))
            }
        )
        // The same observer is registered on both caches before the fill starts, so an ad added by
        // that fill cannot be missed and whichever cache fills first answers the request.
        rewardedCacheService.addObserver(cacheObserver)
        interstitialCacheService.addObserver(cacheObserver)

        // The fill runs on the service scope rather than in the caller's coroutine, so
        // startObserving returns at once and the result arrives only through the observer.
        scope.launch {
            primaryFillerService.fillAd(request.placementId)
        }
    }

    /**
     * Passed to the load result as its onClosed hook; it refills the cache matching the ad's own
     * stored type, and any other type is only logged.
     */
    private fun handleCachedAd(cacheableAd: WaterfallInstanceResult) {
        scope.launch {
            when (cacheableAd.loadResult.adType) {
                AdType.REWARDED -> rewardedFillerService.fillAd(cacheableAd.loadResult.placementId)
                AdType.INTERSTITIAL -> interstitialFillerService.fillAd(cacheableAd.loadResult.placementId)
                else -> AdLogger.log(tag) { "Unexpected ad type in onClosed: ${cacheableAd.loadResult.adType}" }
            }
        }
    }

    override suspend fun closeAd(placementId: String) {
        AdLogger.log(tag) { "#onClose $placementId" }

        // Both caches are refilled one after the other for the closed placement, rewarded first,
        // because the shown ad may have come from either cache.
        rewardedFillerService.fillAd(placementId)
        interstitialFillerService.fillAd(placementId)
    }

    /**
     * Single-use bridge between cache additions and one pending getAd call.
     */
    class InterchangeableCacheObserver(
        private val rewardedCacheService: AdCache,
        private val interstitialCacheService: AdCache,
        private val interchangeableFullscreenPromiseFactory: FullscreenPromiseFactory,
        private val onClosed: (WaterfallInstanceResult) -> Unit,
        private val callback: (WaterfallResult2) -> Unit,
    ) : AdCache.AdCacheObserver {

        /**
         * Shared between both caches' notifications, so only the first added ad across the two
         * caches is delivered.
         */
        private val fired = AtomicBoolean(false)

        override fun onCacheAdded(added: WaterfallInstanceResult.AdResult) {
            // Prevent multiple callback invocations by checking atomically
            if (fired.getAndSet(true)) return

            // The result takes its caches and primary type from the promise factory, not from the
            // cache fields this observer was built with; the added ad only supplies the initial
            // load result.
            val loadResult = InterchangeableLoadResult(
                rewardedCacheService = interchangeableFullscreenPromiseFactory.rewardedCacheService,
                interstitialCacheService = interchangeableFullscreenPromiseFactory.interstitialCacheService,
                primaryAdType = interchangeableFullscreenPromiseFactory.primaryAdType,
                onClosed = onClosed,
                internalLoadResult = added.loadResult
            )
            // Unregistering from both caches after firing stops later additions from reaching an
            // observer whose request is already answered.
            rewardedCacheService.removeObserver(this)
            interstitialCacheService.removeObserver(this)
            callback(loadResult)
        }

        override fun toString(): String {
            return "InterchangeableCacheObserver"
        }
    }
}
