/*
 * Loads an ad placement through a waterfall: it asks the repository for a waterfall built from the
 * bid results and placement stats, resolves its instances, and, when the result names a next
 * phase, requests and resolves a postbid waterfall before choosing which loadable to return.
 * loadPrebidWaterfall is the entry point; it stores the custom properties, fetches the main
 * waterfall on the module dispatcher and hands off to runWaterfallPhase on the default dispatcher.
 * runWaterfallPhase and resolvePostbid both resolve instances through fetchInstanceAndRecordStats,
 * which records stats for a successful instance. Each outcome is either an ImpressionJob pairing a
 * loadable with its load result or an AdLoadError, and the notifier is told of the result on every
 * path.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.api.BannerResultDispatcher
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallPhase
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult
import com.drabenex.xmediator.core.domain.waterfall.actions.waterfallActions
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallLoader2
import com.drabenex.xmediator.core.domain.waterfall.logging.waterfall
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.stats.StatsWaterfallResult
import kotlinx.coroutines.withContext

/**
 * placementId and adType go into every request, load result and stats entry this loader makes,
 * while uuid appears only in the start-of-waterfall log lines.
 */
internal class WaterfallLoader(
    private val placementId: String,
    private val requestFactory: WaterfallRequestFactory,
    private val repository: WaterfallLoader2,
    private val dispatchers: CoroutineDispatchers,
    private val timeProvider: TimeProvider,
    private val statsRepository: StatsRepository,
    private val uuid: String,
    private val loadResultNotifier: NotifierService,
    private val adType: AdType,
    private val instanceResolverFactory: ParcelCreator,
    private val internalLoadResultFactory: InternalLoadResultFactory,
) {
    /**
     * Holds the custom properties of the most recent loadPrebidWaterfall call; instance resolution
     * and both load-result builds read this field later instead of a parameter, so they see
     * whatever the latest call set.
     */
    private var customProperties: CustomProperties = CustomProperties()

    init {
        buildLoadContext(null)
    }

    /**
     * Returns an ImpressionJob when a phase filled, else an AdLoadError; a failed main waterfall
     * request ends here without any instance being loaded.
     */
    internal suspend fun loadPrebidWaterfall(
        lifecycle: AdLifecycle,
        bidResults: BidResults,
        customProperties: CustomProperties
    ): Either<AdLoadError, ImpressionJob> {
        this.customProperties = customProperties
        // Counts this request for the placement before its stats are read; the main request
        // carries that count with the results of earlier loads.
        statsRepository.clearPlacement(placementId)

        val placementStats = statsRepository.getStats(placementId)
        val lifecycleId = lifecycle.id
        // Only the waterfall request runs on the module dispatcher; instance loading and the phase
        // logic run on the default dispatcher in the success branch.
        val waterfallEither = withContext(dispatchers.moduleCoroutineDispatcher) {
            repository.getWaterfall(
                requestFactory.generate(placementId, bidResults, placementStats, lifecycle)
            )
        }
        return when (waterfallEither) {
            is Either.Success -> withContext(dispatchers.defaultCoroutineDispatcher) {
                logWaterfallStart(waterfallEither.value)
                runWaterfallPhase(this@WaterfallLoader, waterfallEither.value)
            }
            is Either.Error -> {
                // The failure is reported to the notifier under the lifecycle id before the same
                // error is returned to the caller.
                loadResultNotifier.notifyRequestFailed(lifecycleId, waterfallEither.error)
                error(waterfallEither.error)
            }
        }
    }

    /**
     * Called only from runWaterfallPhase when the main result has a next phase; loadResult and
     * instancesResult are the main phase's outcome and serve as the fallback whenever postbid
     * yields nothing usable.
     */
    private suspend fun resolvePostbid(
        loadResult: LoadResult2,
        nextPhase: WaterfallPhase,
        instancesResult: WaterfallInstancesResult
    ): Either<AdLoadError, ImpressionJob> {
        // Resolve the waterfall for the postbid phase
        XMediatorLogger.info(Category.waterfall) { "Resolve next phase: ${nextPhase.name}" }

        // The postbid request carries no bids, and the placement stats are read again here rather
        // than reused from the main request.
        val emptyBidResults = BidResults(emptyList(), emptyList())
        val placementStats = statsRepository.getStats(placementId)

        val postbidEither = withContext(dispatchers.moduleCoroutineDispatcher) {
            repository.getWaterfall(
                requestFactory.generatePostBid(placementId, emptyBidResults, placementStats, loadResult, nextPhase)
            )
        }
        val waterfallResult = postbidEither.value
        // Both a failed request and a success holding no value take the fallback path; in the
        // second case the logged errorMessage is null.
        if (!postbidEither.isSuccess() || waterfallResult == null) {
            // Postbid request failed: fall back to the previous waterfall result
            val errorMessage = if (postbidEither is Either.Error) postbidEither.error.httpError.message else null
            XMediatorLogger.warning(Category.waterfall) { "Postbid request failed: $errorMessage." }
            XMediatorLogger.info(Category.waterfall) { "Returning previous waterfall result" }
            loadResultNotifier.notifyVisibility(loadResult)
            // Fallback pairs the main phase's loadable with the main load result, or returns
            // Unmatched when the main phase loaded nothing either.
            return instancesResult.loadable?.let { success(ImpressionJob(it, loadResult)) }
                ?: error(AdLoadError.Unmatched(loadResult))
        }

        // Each phase gets its own resolver from buildLoadContext, created with this postbid
        // waterfall's isPrefetched flag.
        val internalInstancesResult = fetchInstanceAndRecordStats(waterfallResult)
        val internalLoadResult =
            internalLoadResultFactory.create(
                placementId,
                adType,
                waterfallResult,
                customProperties,
                internalInstancesResult.internalInstancesResult,
                internalInstancesResult.instanceSuccessResolutionInfo?.adapterConfiguration
            )

        // hasActiveMediation on the postbid load result decides fill. Example: main phase filled
        // and postbid did not, so the branch below returns the main loadable paired with
        // loadResult, while onFinishedPhases still receives the postbid result as its second
        // argument.
        return if (internalLoadResult.hasActiveMediation()) {
            // Postbid fill matched
            XMediatorLogger.info(Category.waterfall) { "Postbid fill - Notifying matched - postbid phase loaded" }
            XMediatorLogger.debug(Category.waterfall) { BannerResultDispatcher(internalLoadResult, 4).invoke() as String }
            loadResultNotifier.onFinishedPhases(
                internalLoadResult.instanceSuccess(),
                internalLoadResult
            )

            val loadable = internalInstancesResult.loadable
            // A postbid fill with no loadable is reported as Failed, after the notifier has
            // already been told the phases finished.
            if (loadable != null) {
                success(ImpressionJob(loadable, internalLoadResult))
            } else {
                // Loadable is null
                XMediatorLogger.error(Category.waterfall) { "Postbid fill with loadable null" }
                error(AdLoadError.Failed(HttpError.Unexpected("Loadable null")))
            }
        } else {
            // Postbid no-fill
            XMediatorLogger.info(Category.waterfall) { "Postbid no-fill" }

            // On postbid no-fill the main phase's own fill check decides between returning the
            // main loadable and Unmatched.
            if (loadResult.hasActiveMediation()) {
                XMediatorLogger.info(Category.waterfall) { "Notifying matched - main phase loaded" }
                XMediatorLogger.debug(Category.waterfall) { BannerResultDispatcher(internalLoadResult, 5).invoke() as String }
                loadResultNotifier.onFinishedPhases(
                    loadResult.instanceSuccess(),
                    internalLoadResult
                )

                val loadable = instancesResult.loadable
                if (loadable != null) {
                    success(ImpressionJob(loadable, loadResult))
                } else {
                    // Loadable is null
                    XMediatorLogger.error(Category.waterfall) { "Postbid no-fill - instance result with loadable null" }
                    error(AdLoadError.Failed(HttpError.Unexpected("Loadable null")))
                }
            } else {
                XMediatorLogger.info(Category.waterfall) { "Notifying unmatched" }
                XMediatorLogger.debug(Category.waterfall) { BannerResultDispatcher(internalLoadResult, 3).invoke() as String }
                // Neither phase filled, so no instance success is passed and the Unmatched error
                // carries the postbid load result.
                loadResultNotifier.onFinishedPhases(
                    null,
                    internalLoadResult
                )
                error(AdLoadError.Unmatched(internalLoadResult))
            }
        }
    }

    /**
     * Stats are added only when an instance succeeded, with its load's duration in milliseconds.
     */
    private suspend fun fetchInstanceAndRecordStats(
        waterfallResult: WaterfallResult
    ) = buildLoadContext(waterfallResult.isPrefetched).loadInstance(
        WaterfallResolveData(
            waterfallRequest = waterfallResult,
            instances = waterfallResult.instances,
            placementId = placementId,
            adType = adType,
            customProperties = customProperties,
            waterfallId = waterfallResult.waterfallId
        )
    ).also { internalInstancesResult ->
        internalInstancesResult.instanceSuccess?.let {
            // The entry is keyed by placementId and adType.value and stores the winning network
            // name and eCPM alongside the duration.
            statsRepository.addWaterfallResult(
                StatsWaterfallResult(
                    placementId,
                    adType.value,
                    it.res.networkName,
                    it.ecpm,
                    it.duration
                )
            )
        }
    }

    /**
     * Delegates to instanceResolverFactory with the placement and the given isPrefetched flag; the
     * result is not kept, so each call asks the factory again.
     */
    private fun buildLoadContext(
        isPrefetched: Boolean?,
    ) = instanceResolverFactory.create(placementId, isPrefetched)

    /**
     * The info line gives the waterfall name and instance count, the debug line lists instance
     * names in waterfall order, and both carry the ad type, lifecycle id and uuid.
     */
    private fun logWaterfallStart(waterfallResult: WaterfallResult) {
        XMediatorLogger.info(Category.waterfallActions) {
            "(${adType.value}) (lid:${waterfallResult.lifecycle.id}) ($uuid) Starting waterfall " +
                "${waterfallResult.name} with ${waterfallResult.instances.size} instances"
        }
        XMediatorLogger.debug(Category.waterfallActions) {
            "(${adType.value}) (lid:${waterfallResult.lifecycle.id}) ($uuid) Waterfall instances [ " +
                waterfallResult.instances.joinToString(", ") { it.name } + " ]"
        }
    }

    companion object {
        /** The debug texts of a postbid phase's outcome, through BannerResultDispatcher's kinds 3 to 5. */
        @JvmStatic
        fun unmatchedPostbidMessage(result: LoadResult2) = "Unmatched with postbidResult: $result"

        @JvmStatic
        fun matchedPostbidMessage(result: LoadResult2) = "Matched with postbidResult: $result"

        @JvmStatic
        fun matchedPostbidLogMessage(result: LoadResult2) = "Matched with postbidResult: $result"

        /**
         * Sits in the companion yet takes the loader explicitly; being inside the class, it can
         * reach the loader's private fields and methods such as resolvePostbid.
         */
        internal suspend fun runWaterfallPhase(
            loader: WaterfallLoader,
            waterfallResult: WaterfallResult,
        ): Either<AdLoadError, ImpressionJob> {
            val internalInstancesResult = loader.fetchInstanceAndRecordStats(waterfallResult)

            val internalLoadResult =
                loader.internalLoadResultFactory.create(
                    loader.placementId,
                    loader.adType,
                    waterfallResult,
                    loader.customProperties,
                    internalInstancesResult.internalInstancesResult,
                    internalInstancesResult.instanceSuccessResolutionInfo?.adapterConfiguration
                )

            // resolvePostbid always returns a non-null Either, so the run block below executes
            // only when nextPhase is null.
            return waterfallResult.nextPhase?.let { nextPhase ->
                // Has next phase (postbid) - resolve it
                loader.resolvePostbid(internalLoadResult, nextPhase, internalInstancesResult)
            } ?: run {
                // No next phase - notify the load result
                loader.loadResultNotifier.notifyVisibility(internalLoadResult)
                // Without a next phase this result is final: a loadable gives success with the
                // main load result, none gives Unmatched with that same result.
                internalInstancesResult.loadable?.let {
                    success(ImpressionJob(it, internalLoadResult))
                } ?: error(AdLoadError.Unmatched(internalLoadResult))
            }
        }
    }
}
