/*
 * Runs one ad waterfall for a placement and keeps the caller suspended until it has a result.
 * resolveWaterfall stores the caller's continuation, builds per-load state and launches a load job
 * for each instance that WaterfallResolverHelper lists first. Each job runs a WaterfallAction,
 * which reports back through onLoaded, onFailed or onClosed. Those callbacks run through semaphore
 * under one shared key, record the outcome in the helper and either start the next pending
 * instance or call completeWaterfall. completeWaterfall marks the resolver finished, caches the
 * leftovers, saves any winner through saveAdInstance and resumes the caller, and callbacks that
 * arrive after that go to WaterfallResolverExtraTime.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.GlobalSemaphoreService
import com.drabenex.xmediator.core.domain.KeyedBlockRunner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderFactory
import com.drabenex.xmediator.core.domain.waterfall.actions.AppOpenAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.BannerAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.InterstitialAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.NativeAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.RewardedAdapterLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstancesResult
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResultListener
import com.drabenex.xmediator.core.domain.waterfall.actions.matchesInstanceInformation
import com.drabenex.xmediator.core.domain.waterfall.actions.waterfallResolver
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome.SuccessAdapterResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome.WaterfallFailure
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CachedInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceValue
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadState
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResolvedWaterfallConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCacheService
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Each WaterfallAction gets this object as its WaterfallResultListener, so every load outcome
 * comes back to the three overrides below; all mutable state belongs to one resolveWaterfall call
 * at a time.
 */
internal class WaterfallInstanceResolver(
    private val timeProvider: TimeProvider,
    private val uuid: String,
    private val adapterLoaderFactory: AdapterLoaderFactory,
    private val configCacheService: InstanceCacheService,
    private val saveAdInstance: AdResultListener,
    private val internalLoadResultFactory: InternalLoadResultFactory,
    private val semaphore: KeyedBlockRunner = GlobalSemaphoreService(),
) : WaterfallResultListener {

    // Scope built from the caller's coroutine context; used for launching the resolution jobs.
    private lateinit var coroutineScope: CoroutineScope

    // Holds the caller continuation while we wait for completeWaterfall() to fire.
    private var resultContinuation: SafeContinuation<WaterfallInstancesResult>? = null

    /**
     * Set in buildResolutionState; holds the pending and cached instances, results, jobs and the
     * current instance, and is read by every callback.
     */
    private lateinit var waterfallResolverHelper: WaterfallResolverHelper

    /**
     * Set by completeWaterfall(); after that, success, failure and timeout callbacks go to
     * resultHandler instead of advancing the waterfall.
     */
    private var isFinished: Boolean = false

    /**
     * These three lateinit fields and the helper are only valid after resolveWaterfall has run
     * buildResolutionState; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var waterfall: ResolvedWaterfallConfiguration
    private lateinit var placementId: String
    private lateinit var adType: AdType
    private var resultHandler: WaterfallResolverExtraTime? = null
    private var customProperties: CustomProperties = CustomProperties()
    private var loadId: String = ""
    private var adTypeLabel: String = ""

    /**
     * Public alias for resolveWaterfall; the private overload taking
     * WaterfallInstanceResolutionInfo loads a single instance.
     */
    suspend fun loadInstance(data: WaterfallResolveData) = resolveWaterfall(data)

    suspend fun resolveWaterfall(data: WaterfallResolveData): WaterfallInstancesResult {
        // The scope reuses the caller's context, so launched jobs are children of the caller's job
        // and are cancelled with it; it must exist before buildResolutionState, which passes it to
        // WaterfallResolverExtraTime.
        coroutineScope = CoroutineScope(coroutineContext)

        buildResolutionState(data)

        // The continuation is stored before resolve() is launched, so both resolve() and
        // completeWaterfall() find it set when they resume the caller.
        return wrapCallback { continuation ->
            resultContinuation = continuation
            coroutineScope.launch { resolve() }
        }
    }

    /**
     * Calling resolveWaterfall again on the same object overwrites all of this state, including
     * the helper and its jobs.
     */
    private suspend fun buildResolutionState(data: WaterfallResolveData) {
        val instances = filterByTestSelection(data.instances)
        val waterfallData = data.copy(instances = instances)

        // Only the helper sees the filtered instance list; resultHandler below receives the
        // unfiltered data.
        waterfallResolverHelper = WaterfallResolverHelper(waterfallData, configCacheService)

        resultHandler = WaterfallResolverExtraTime(coroutineScope,
            data,
            waterfallResolverHelper,
            internalLoadResultFactory,
            saveAdInstance,
        )

        loadId = data.waterfall.metadata.loadId
        customProperties = data.customProperties
        adTypeLabel = "(${data.adType.value})"
        waterfall = data.waterfall
        placementId = data.placementId
        adType = data.adType
    }

    /**
     * With live testing on and a selected network of "A", instances named "A" and "B" become just
     * ["A"]; if no name matches, the list is empty and resolve() resumes the caller at once.
     */
    private suspend fun filterByTestSelection(instances: List<AdapterRequest>): List<AdapterRequest> {
        val selectedNetwork = if (XMediatorToggles.liveTestingEnabled) {
            val getSelectedNetwork: GetSelectedNetwork = CappingDependencies.getSelectedNetwork
            getSelectedNetwork.execute()
        } else {
            null
        }

        return if (!selectedNetwork.isNullOrBlank()) {
            instances.filter { it.name == selectedNetwork }
        } else {
            instances
        }
    }

    /**
     * Builds a WaterfallAction for the ad type, runs it in a child job registered under the
     * adapter configuration id, and suspends until that job ends.
     */
    private suspend fun loadInstance(info: WaterfallInstanceResolutionInfo) {
        val adapterLoader = adapterLoaderFactory
        val adapterId = adapterLoader.id
        val mediationServiceProvider = adapterLoader.mediationProvider
        val dispatchersProvider = adapterLoader.dispatchers
        val application = adapterLoader.application
        val activity = WeakReference(adapterLoader.activityProvider.provide())
        val action = WaterfallAction(
            adapterId = adapterId,
            mediationProvider = mediationServiceProvider,
            dispatchersProvider = dispatchersProvider,
            application = application,
            activity = activity,
            adapterLoader = when (adapterLoader.adType) {
                // A banner request without a size throws IllegalStateException here, before any
                // job is launched.
                AdType.BANNER -> BannerAdapterLoader(adapterLoader.size ?: error("Banner size should not be null"))
                AdType.INTERSTITIAL -> InterstitialAdapterLoader()
                AdType.REWARDED -> RewardedAdapterLoader()
                AdType.APP_OPEN -> AppOpenAdapterLoader()
                AdType.NATIVE -> NativeAdapterLoader()
            },
            timeProvider = CappingDependencies.timeProvider,
            adResultListener = adapterLoader.repository,
            networkRegistry = adapterLoader.networkRegistry,
        )
        // The action reports through this resolver's callbacks, so this job can end before or
        // after the waterfall completes.
        coroutineScope.launch { action.run(info, this@WaterfallInstanceResolver) }
            .apply {
                // Runs for every completion, but cancelLoadInstance only acts when the job was
                // cancelled.
                invokeOnCompletion { cancelLoadInstance(action, it) }
                // This replaces the job resolve() stored under the same id, so cancelling from
                // completeWaterfall reaches the action's own job.
                waterfallResolverHelper.jobs[info.adapterConfiguration.id] = this
            }.join()
    }

    /**
     * Saves nothing when the result has no loadable or when the built load result has no
     * successful instance.
     */
    private suspend fun saveLoadResult(result: WaterfallInstancesResult) {
        val loadable = result.loadable ?: return
        val loadResult = internalLoadResultFactory.create(
            placementId = placementId,
            adType = adType,
            waterfall = waterfall,
            customProperties = customProperties,
            internalInstancesResult = result.internalInstancesResult,
            selectedAdapterConfiguration = result.instanceSuccessResolutionInfo?.adapterConfiguration
        )

        val successAdResult = WaterfallInstanceResult(
            loadInstance = loadResult,
            loadable = loadable,
            instance = loadResult.instanceSuccess() ?: return
        )
        saveAdInstance.onResult(
            successAdResult
        )
    }

    private suspend fun completeWaterfall() {
        // Set first: the callbacks read it in the locked block, so any callback handled after this
        // point goes to resultHandler instead of advancing the waterfall.
        isFinished = true
        if (XMediatorToggles.waterfallExtraTime) {
            resultHandler?.start()
        } else {
            // Cancelling each job triggers cancelLoadInstance, which cancels its action; with
            // extra time on, the jobs keep running and their results go to resultHandler.
            waterfallResolverHelper.jobs.values.forEach { it.cancel() }
            waterfallResolverHelper.jobs.clear()
        }
        val waterfallResponse = waterfallResolverHelper.run {
            // Cached instances plus only the server-bidding pending ones are cached, each with the
            // cpm and ttl of its adapter configuration as its value.
            cache.add(
                (cachedInstances + pendingInstances
                    .filter { it.adapterConfiguration.bidderType == BidderType.SERVER_BIDDING }
                    .map {
                        toInstanceResult(
                            it,
                            when (it.adapterConfiguration.bidderType) {
                                BidderType.CLIENT_BIDDING -> LoadState.CLIENT_BIDDING
                                BidderType.SERVER_BIDDING -> LoadState.SERVER_BIDDING
                                else -> LoadState.WATERFALL_RESULT
                            }
                        )
                    })
                    .map {
                        CachedInstanceResult(
                            it,
                            InstanceValue(it.adapterConfiguration.cpm, it.adapterConfiguration.ttl)
                        )
                    }
            )
            // Every pending instance, whatever its bidder type, is also reported as Pending in the
            // results.
            results.addAll(pendingInstances.map { InternalInstanceResult.Pending(it.toInstanceInformation()) })
            val successInstance = successResult?.toInstanceSuccess()
            // Without a winner the cpm passed is null.
            cache.reportDiscardedInstances(successInstance?.cpm)
            WaterfallInstancesResult(
                internalInstancesResult = results.toList(),
                instanceSuccess = successInstance,
                instanceSuccessResolutionInfo = successResult?.resolutionInfo,
                successAdapterResult = successResult
            )
        }
        // Saved before the caller resumes, so the winner is already handed to saveAdInstance when
        // resolveWaterfall returns.
        saveLoadResult(waterfallResponse)
        resultContinuation?.resume(waterfallResponse)
    }

    override fun onLoaded(result: SuccessAdapterResult) {
        logSuccess(result)
        coroutineScope.launch {
            // All three callbacks call runLocked with the same key, so this check of isFinished
            // and the state changes that follow go through the same semaphore entry.
            semaphore.runLocked("") {
                if (isFinished) resultHandler?.networkLoadSuccess(result) else onLoadResult(result)
            }
        }
    }

    override fun onFailed(failure: WaterfallFailure) {
        logDebug { describeFailure(failure) }
        coroutineScope.launch {
            semaphore.runLocked("") {
                if (isFinished) {
                    resultHandler?.networkLoadFailure(failure)
                    return@runLocked
                }
                // A failure advances the waterfall only when it belongs to the current instance of
                // this load id.
                val matchesInstanceId = failure.resolutionInfo.matchesInstanceInformation(
                    waterfallResolverHelper.currentInstance.get()?.instanceInformation,
                    loadId
                )
                if (matchesInstanceId) {
                    // The failed instance's job is dropped from jobs so a later completeWaterfall
                    // does not cancel it.
                    waterfallResolverHelper.recordFailure(failure)
                    waterfallResolverHelper.jobs.remove(failure.resolutionInfo.adapterConfiguration.id)
                    resumeNextInstance()
                } else if (XMediatorToggles.softTimeoutFailureUpdatesLatency) {
                    val result = waterfallResolverHelper.results.withIndex().find {
                        failure.resolutionInfo.matchesInstanceInformation(
                            it.value.instanceInformation(),
                            waterfallResolverHelper.loadId
                        )
                    }
                    result?.let {
                        val item = waterfallResolverHelper.results[result.index]
                        // If the entry is already a FailureResult, its duration is kept and the
                        // new durationMs goes in the last argument; for example, an entry of 3000
                        // ms and a failure after 5200 ms give (info, 3000, error, 5200). Otherwise
                        // durationMs is the duration and the last argument is null.
                        val value =
                            if (item is InternalInstanceResult.FailureResult) InternalInstanceResult.FailureResult(
                                failure.resolutionInfo.toInstanceInformation(),
                                item.duration,
                                AdapterLoadErrorMapper.toInstanceError(failure.error),
                                failure.durationMs
                            ) else InternalInstanceResult.FailureResult(
                                failure.resolutionInfo.toInstanceInformation(),
                                failure.durationMs,
                                AdapterLoadErrorMapper.toInstanceError(failure.error),
                                null
                            )
                        waterfallResolverHelper.results[result.index] = value
                    }
                }
            }
        }
    }

    /**
     * Handled like onFailed, except the job is not removed from jobs and failures that do not
     * match the current instance are ignored.
     */
    override fun onClosed(failure: WaterfallFailure) {
        coroutineScope.launch {
            semaphore.runLocked("") {
                if (isFinished) {
                    resultHandler?.networkLoadFailure(failure)
                    return@runLocked
                }
                val matchesInstanceId = failure.resolutionInfo.matchesInstanceInformation(
                    waterfallResolverHelper.currentInstance.get()?.instanceInformation,
                    loadId
                )
                if (matchesInstanceId) {
                    waterfallResolverHelper.recordFailure(failure)
                    resumeNextInstance()
                }
            }
        }
    }

    /**
     * Only cancellation cancels the action; normal completion or another exception leaves it
     * alone.
     */
    private fun cancelLoadInstance(action: WaterfallAction, error: Throwable?) {
        if (error is CancellationException) {
            // NonCancellable keeps this launch from being a child of the scope's job, so
            // action.cancel() still runs when the caller's scope is the thing being cancelled.
            coroutineScope.launch(NonCancellable) {
                action.cancel()
            }
        }
    }

    /**
     * Prefix is the ad type label, the load id and the uuid, e.g. "(label) (lid:id) (uuid)
     * message"; the message lambda is only evaluated when the logger calls it.
     */
    private fun formatDebugLog(message: () -> String) = "$adTypeLabel (lid:$loadId) ($uuid) ${message()}"

    private fun logDebug(message: () -> String) {
        XMediatorLogger.debug(Category.waterfallResolver) { formatDebugLog(message) }
    }

    private fun logSuccess(result: SuccessAdapterResult) {
        logInfo { describeSuccess(result) }
    }

    /**
     * Same prefix as formatDebugLog, used for info-level lines.
     */
    private fun formatInfoLog(message: () -> String) = "$adTypeLabel (lid:$loadId) ($uuid) ${message()}"

    private fun logInfo(message: () -> String) {
        XMediatorLogger.info(Category.waterfallResolver) { formatInfoLog(message) }
    }

    companion object {
        /** The debug and info line of [source] with its prefix (WaterfallSupplier). */
        @JvmStatic
        fun logMessage(source: WaterfallInstanceResolver, message: () -> String) = source.formatDebugLog(message)

        /**
         * Static accessor to the info-level prefix of source.
         */
        @JvmStatic
        fun prefixedLogMessage(source: WaterfallInstanceResolver, message: () -> String) = source.formatInfoLog(message)

        /**
         * Creative id and sub network are appended only when they are non-null.
         */
        fun describeSuccess(result: SuccessAdapterResult) = buildString {
            append("(idd:${result.resolutionInfo.adapterConfiguration.id}) ${result.resolutionInfo.adapterConfiguration.name} instance success after ${result.durationMs} ms. CPM: ${result.resolutionInfo.adapterConfiguration.cpm}")
            result.loadInfo.let { loadInfo ->
                loadInfo.creativeId?.let { append(" CreativeId: $it") }
                loadInfo.subNetwork?.let { append(" Sub network: $it") }
            }
        }

        /**
         * JvmName makes Java callers use failureMessage instead of describeFailure.
         */
        @JvmStatic
        @JvmName("failureMessage")
        fun describeFailure(failure: WaterfallFailure) = buildString {
            append("${failure.resolutionInfo.adapterConfiguration.name} instance failed after ${failure.durationMs} ms: ${failure.error}")
        }
    }

    private suspend fun resolve() {
        with(waterfallResolverHelper) {
            val instanceResolutionList = defaultInstanceResolutionList()

            // With no instance to load, the caller resumes with the current results right away;
            // completeWaterfall is not called, so nothing is cached or saved and isFinished stays
            // false.
            if (instanceResolutionList.isEmpty()) {
                resultContinuation?.resume(
                    WaterfallInstancesResult(
                        internalInstancesResult = results.toList(),
                        instanceSuccess = successResult?.toInstanceSuccess(),
                        instanceSuccessResolutionInfo = successResult?.resolutionInfo,
                        successAdapterResult = successResult
                    )
                )
            } else {
                // Starts all initial instances concurrently, each registered under its
                // configuration id, and waits until every one of those jobs has ended.
                instanceResolutionList
                    .map { instance -> coroutineScope.launch { loadInstance(instance) }.also { jobs[instance.adapterConfiguration.id] = it } }
                    .joinAll()
            }
        }
    }

    // Continues with the next pending instance, or completes the waterfall when none is left.
    private suspend fun resumeNextInstance() {
        val nextInstance = waterfallResolverHelper.run {
            // With no pending instance left there is nothing next; when resolveNext() gives nothing,
            // the head itself is taken off the list and loaded.
            val nextInstance = pendingInstances.firstOrNull()?.let { resolveNext(it) }
            nextInstance ?: pendingInstances.removeFirstOrNull()
        }

        // Null only when resolveNext gave nothing and pendingInstances is empty, which ends the
        // waterfall.
        if (nextInstance == null) {
            completeWaterfall()
        } else {
            // Launched rather than awaited because loadInstance waits for the action job, and this
            // runs inside the locked callback block.
            coroutineScope.launch {
                loadInstance(nextInstance)
            }
        }
    }

    private suspend fun onLoadResult(result: SuccessAdapterResult) {
        with(waterfallResolverHelper) {
            // The second value of the pair is the next instance to load, if any; the first is
            // checked below together with it.
            val instanceSuccessAndNext = addResult(result, results.size)

            // The waterfall ends only when the first value is true and there is no next instance;
            // if it is false and there is no next instance, nothing happens until another callback
            // arrives.
            if (instanceSuccessAndNext.first && instanceSuccessAndNext.second == null) {
                completeWaterfall()
            } else {
                // Launched, not awaited, for the same reason as in resumeNextInstance.
                instanceSuccessAndNext.second?.let {
                    coroutineScope.launch {
                        loadInstance(it)
                    }
                }
                Unit
            }
        }
    }
}
