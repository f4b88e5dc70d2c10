/*
 * Serves fullscreen ads from several ad caches: getAd completes once any cache reports an added
 * ad, and both fill and getAd drive the primary filler. getAd hands a continuation from
 * wrapCallback to startAdRequest. startAdRequest registers a single MultiAdCacheObserver on every
 * cache and launches primaryFillerService.fillAd on an IO supervisor scope. The first onCacheAdded
 * from any cache wins. It picks a result through IAFAdPromiseFactory, wraps it in a FilledLoadable
 * with a fresh token and timer, unregisters the observer from all caches and resumes the caller
 * with success. closeAd only logs.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCache
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepository
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFiller
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID.randomUUID
import java.util.concurrent.atomic.AtomicBoolean

internal class IAFFullscreenAdRepositoryService(
    primaryAdCacheType: AdCacheType,
    private val primaryFillerService: AdRepositoryFiller,
    private val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
    fillerServices: LinkedHashMap<AdCacheType, AdRepositoryFiller>,
    private val rules: List<IafConfig.RuleConfig>,
    coroutineDispatchers: CoroutineDispatchers,
    uuidGenerator: RandomIdGenerator,
    viewabilityConfigurationService: ViewabilityConfigurationService
) : AdRepository {

    /**
     * The tag embeds the string form of primaryAdCacheType, so logs from services with different
     * primary caches stay apart.
     */
    private val logTag = "${primaryAdCacheType}(IAFFullscreenAdRepositoryService)"
    /**
     * With SupervisorJob, a failing fill coroutine does not cancel the scope or its other
     * coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.io)

    /**
     * Holds the same maps and scope as this service, so every FilledLoadable built by the observer
     * runs on this scope.
     */
    private val cacheContext = IAFAdPromiseFactory(
        primaryAdCacheType = primaryAdCacheType,
        cacheServices = cacheServices,
        fillerServices = fillerServices,
        coroutineScope = scope,
        uuidGenerator = uuidGenerator,
        viewabilityConfigurationService = viewabilityConfigurationService,
        coroutineDispatchers = coroutineDispatchers
    )

    private companion object {
        fun startLogMessage() = "#start"

        fun getAdLogMessage(request: AdLoadRequest) = "#getAd $request"

        fun closeLogMessage(adSpace: String) = "#onClose $adSpace"

        fun startAdRequest(
            iaf: IAFFullscreenAdRepositoryService,
            request: AdLoadRequest,
            cont: SafeContinuation<Either<AdLoadError, WaterfallResult2>>
        ) {
            // The inner MultiAdCacheObserver declared below, bound to this service.
            val observer = iaf.MultiAdCacheObserver(
                cacheServices = iaf.cacheServices,
                callback = { resumeWithAd(iaf, cont, it) }
            )
            // The observer is registered on all caches before the fill is launched, so an ad that
            // this fill caches can reach it.
            iaf.cacheServices.values.forEach { it.addObserver(observer) }
            iaf.scope.launch {
                iaf.primaryFillerService.fillAd(request.placementId)
            }
        }

        fun resumeWithAd(
            iaf: IAFFullscreenAdRepositoryService,
            cont: SafeContinuation<Either<AdLoadError, WaterfallResult2>>,
            adLoadable: WaterfallResult2
        ) {
            // This path resumes only with success; the continuation is resumed with the
            // FilledLoadable built in onCacheAdded.
            cont.resume(success(adLoadable))
        }
    }

    override suspend fun getAd(request: AdLoadRequest): Either<AdLoadError, WaterfallResult2> {

        IafLogger.log(logTag) { getAdLogMessage(request) }

        // this is passed as iaf, so the companion helpers can reach the service's caches, scope
        // and inner observer class.
        return wrapCallback { continuation -> startAdRequest(this, request, continuation) }
    }

    override suspend fun closeAd(adSpace: String) {
        IafLogger.log(logTag) { closeLogMessage(adSpace) }
    }

    override suspend fun fill(configuration: AdPlacementConfiguration) {
        IafLogger.log(logTag) { startLogMessage() }
        // Only the primary filler receives the placement configuration.
        primaryFillerService.onCacheEntry(configuration)
    }

    /**
     * An inner class, so it can read the outer service's cacheContext and rules; its cacheServices
     * is the same map that startAdRequest passes in.
     */
    inner class MultiAdCacheObserver(
        private val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
        private val callback: (WaterfallResult2) -> Unit
    ) : AdCache.AdCacheObserver {

        /**
         * getAndSet lets exactly one onCacheAdded call through, even when several caches report
         * additions at the same time.
         */
        private val notified = AtomicBoolean(false)

        override fun onCacheAdded(added: AdResult) {
            if (!notified.getAndSet(true)) {
                // FilledLoadable receives whatever selectBestAdResult returns for added.
                val loadable = cacheContext.selectBestAdResult(added)
                val iafLoad = FilledLoadable(
                    primaryAdCacheType = cacheContext.primaryAdCacheType,
                    cacheServices = cacheContext.cacheServices,
                    fillerServices = cacheContext.fillerServices,
                    rules = rules,
                    coroutineScope = cacheContext.coroutineScope,
                    addedResult = loadable,
                    timer = DefaultAdTimer(),
                    token = randomUUID().toString(),
                    viewabilityConfigurationService = cacheContext.viewabilityConfigurationService,
                    coroutineDispatchers = cacheContext.coroutineDispatchers
                )
                // The observer unregisters before the callback runs, so later additions do not
                // reach it.
                cacheServices.values.forEach { it.removeObserver(this) }
                callback.invoke(iafLoad)
            }
        }

        override fun toString(): String = "MultiAdCacheObserver"
    }
}
