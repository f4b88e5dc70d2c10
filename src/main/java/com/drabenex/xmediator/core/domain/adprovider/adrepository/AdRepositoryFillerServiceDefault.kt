/*
 * Keeps an ad cache filled by running fill passes over per-placement filler entries, each with a
 * status, priority and timestamp. onCacheEntry, fillAd, closeAd, cache removals and retry timers
 * all end in the same pass, cancelRetryAndFill, under one shared lock keyed by "". The pass marks
 * chosen entries RUNNING and launches loads outside the lock. Each load then reports through
 * onFillSuccess or onFillFailure and starts another pass. When a pass starts nothing, fillNextAd
 * may schedule a timed retry of the pass.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.GlobalSemaphoreService
import com.drabenex.xmediator.core.domain.KeyedBlockRunner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCache.AdCacheObserver
import com.drabenex.xmediator.core.domain.adprovider.adrepository.FillerState.Priority
import com.drabenex.xmediator.core.domain.adprovider.adrepository.FillerState.Status
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheLimit
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheSize
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolver
import com.drabenex.xmediator.core.domain.buffer.RetryService
import com.drabenex.xmediator.core.domain.buffer.schedule
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class AdRepositoryFillerServiceDefault(
    adCacheType: AdCacheType,
    private val adPlacementResolver: AdPlacementResolver,
    private val adPlacementProviderFactory: AdPlacementProviderFactory,
    coroutineDispatchers: CoroutineDispatchers,
    adCacheService: AdCache,
) : AdRepositoryFiller, AdCacheObserver {

    /**
     * Built by createRetryService from the dispatchers and cache type; every pass cancels its
     * pending items before choosing work.
     */
    private val retryService: RetryService = createRetryService(coroutineDispatchers, adCacheType)
    /**
     * A single key "" is used everywhere, so all filler-state changes and passes are serialized
     * against each other.
     */
    private val semaphore: KeyedBlockRunner = GlobalSemaphoreService()
    /**
     * Load results are serialized on the fill-pass lock rather than on this one.
     */
    private val resultSemaphore: KeyedBlockRunner = GlobalSemaphoreService()
    /**
     * Prefix for every log line of this filler.
     */
    internal val fillerTag = "$adCacheType(filler)"
    /**
     * Starts from a configuration with no placements and zero cache sizes, and is replaced on each
     * onCacheEntry.
     */
    internal var fillerState: FillerState = adPlacementProviderFactory.create(
        AdPlacementConfiguration(
            emptyList(),
            emptyList(),
            CacheSize(0, 0),
            RetryPolicy(1000L, 2, 2),
            AdCacheLimit(0),
            adCacheType
        )
    )
    /**
     * SupervisorJob keeps one failed load or removal coroutine from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatchers.io)

    init {
        // Registers for onCacheEntry and onRemoved callbacks from the cache service.
        adCacheService.addObserver(this)
    }

    override suspend fun onCacheEntry(entry: AdPlacementConfiguration) {
        AdLogger.log(fillerTag) { "start filler with $entry" }
        // Replaced outside the lock, so a pass already holding the lock may still be using the
        // previous state.
        fillerState = adPlacementProviderFactory.create(entry)

        semaphore.runLocked("") {
            cancelRetryAndFill(this@AdRepositoryFillerServiceDefault)
        }
    }

    override suspend fun fillAd(adKey: String) {
        semaphore.runLocked("") {
            fillFillerEntry(adKey)
        }
    }

    override suspend fun closeAd(adKey: String) {
        semaphore.runLocked("") {
            closeFillerEntry(adKey)
        }
    }

    /**
     * Called without suspending, so the work is launched and then takes the lock like every other
     * entry point.
     */
    override fun onRemoved(removed: AdResult) {
        coroutineScope.launch {
            semaphore.runLocked("") {
                // Only an IDLE entry whose priority is above NO_FILL is changed; any other entry
                // is left as it is, but a pass still runs.
                fillerState.states[removed.placementId]?.takeIf { it.status == Status.IDLE }
                    ?.takeIf { it.priority > Priority.NO_FILL }
                    ?.let {
                        // For a Deferred cache the entry waits instead of refilling at once;
                        // otherwise it is promoted to HIGH so the pass picks it first.
                        if (fillerState.adCacheType is AdCacheType.Deferred && it.shouldWait) {
                            fillerState.states[it.key] =
                                it.copy(status = Status.WAITING, timestamp = fillerState.clock.now())
                        } else {
                            fillerState.states[it.key] =
                                it.copy(status = Status.IDLE, timestamp =
                                fillerState.clock.now(), priority = Priority.HIGH)
                        }
                    }
                cancelRetryAndFill(this@AdRepositoryFillerServiceDefault)

            }
        }
    }

    suspend fun fillNextAd() {
        // A null delay means nothing is scheduled, and filling stops until another event triggers
        // a pass.
        val retryDelay = fillerState.nextRetryDelay() ?: return
        scheduleRetry(retryDelay)
    }

    fun scheduleRetry(duration: Duration) {
        AdLogger.log(fillerTag) { "waiting to retry ${duration.toString(DurationUnit.SECONDS, 2)} seconds" }
        // The retry callback takes the lock itself, because it runs later and outside the caller's
        // lock.
        retryService.schedule(duration.inWholeMilliseconds) {
            semaphore.runLocked("") {
                cancelRetryAndFill(this@AdRepositoryFillerServiceDefault)
            }
        }
    }

    suspend fun onFillSuccess(adKey: String) {
        AdLogger.log(fillerTag) { "load success $adKey" }
        // A result for an entry that is no longer RUNNING leaves that entry unchanged.
        fillerState.states[adKey]?.takeIf { it.status == Status.RUNNING }?.let {
            fillerState.states[adKey] =
                it.copy(status = Status.IDLE, priority = Priority.NORMAL, timestamp = fillerState.clock.now())
        }
        fillerState.refresh()
    }

    suspend fun onFillFailure(adKey: String, error: AdLoadError) {
        AdLogger.log(fillerTag) { "load failure $adKey with error $error" }
        // Unmatched errors become NO_FILL, and all other errors become FAILED.
        fillerState.states[adKey]?.takeIf { it.status == Status.RUNNING }?.let {
            fillerState.states[adKey] =
                it.copy(
                    status = Status.IDLE,
                    priority = if (error is AdLoadError.Unmatched) Priority.NO_FILL else Priority.FAILED,
                    timestamp = fillerState.clock.now()
                )
        }
        // The failure counts toward backoff even when the entry was not RUNNING.
        fillerState.backoff.registerFailure()
        fillerState.refresh()
    }

    companion object {
        /**
         * Callers must already hold the semaphore, because this reads and writes
         * fillerState.states.
         */
        internal suspend fun cancelRetryAndFill(self: AdRepositoryFillerServiceDefault) {
            with(self) {
                retryService.run {
                    errorLogger?.invoke("RetryService is canceled")
                    retryItems.forEach { it.cancel() }
                }
                val state = fillerState
                // An inactive state starts no loads and falls through to fillNextAd.
                val keysToLoad = if (state.isActive.get()) {
                    // Example: maxConcurrentLoads 3 with 1 entry RUNNING gives 2 free slots; at 3
                    // RUNNING nothing starts.
                    val freeSlots = state.config.concurrency.maxConcurrentLoads -
                        state.states.values.count { it.status == Status.RUNNING }
                    val cachedAds = state.adCache.loadedAds()
                    // Nothing starts once the loaded ads reach maxCache, even if slots are free.
                    if (freeSlots > 0 && cachedAds.size < state.config.cacheConfiguration.maxCache) {
                        val threshold = state.priorityThreshold()
                        // HIGH first, then NORMAL, then NO_FILL / FAILED once the backoff has elapsed
                        val candidates = state.candidates(Priority.HIGH, cachedAds)
                            ?: (if (Priority.NORMAL >= threshold && cachedAds.size < state.config.cacheConfiguration.minCache) {
                                // NORMAL and NO_FILL candidates are tried only while the cache is
                                // below minCache; HIGH ones only need room below maxCache.
                                state.candidates(Priority.NORMAL, cachedAds)
                                    ?.let { state.filterCandidates(it, cachedAds) }
                            } else null)
                            ?: ((if (Priority.NO_FILL > threshold && cachedAds.size < state.config.cacheConfiguration.minCache) {
                                // The backoff check below covers only this NO_FILL/FAILED choice;
                                // HIGH and NORMAL candidates ignore backoff.
                                state.candidates(Priority.NO_FILL, cachedAds)
                            } else null)
                                ?: (if (Priority.FAILED > threshold) state.candidates(Priority.FAILED, cachedAds) else null))
                                ?.takeIf { state.backoff.remainingDelay() == 0L }
                        if (candidates != null) {
                            // Example: with 2 free slots and 5 candidates, only the first 2 in
                            // candidate order are marked RUNNING.
                            val started = candidates.take(freeSlots)
                            started.forEach { entry ->
                                state.states[entry.key] =
                                    entry.copy(status = Status.RUNNING, timestamp = state.clock.now())
                            }
                            // Called once per pass with the cache snapshot taken before these
                            // loads.
                            state.onEntriesStarted(cachedAds)
                            started.map { it.key }
                        } else null
                    } else null
                } else null

                // Entries were marked RUNNING while under the lock, so a concurrent pass will not
                // pick them again.
                if (keysToLoad != null) {
                    keysToLoad.forEach { key ->
                        coroutineScope.launch {
                            // The load runs outside the lock so that other events and passes can
                            // proceed meanwhile.
                            val error = adPlacementResolver.load(key)
                            // The result and the following pass take the lock separately, so other
                            // work may run between them.
                            semaphore.runLocked("") {
                                if (error == null) onFillSuccess(key) else onFillFailure(key, error)
                            }
                            // After either result the next pass runs, so a failed fill is retried
                            // and a cache emptied meanwhile is filled again.
                            semaphore.runLocked("") { cancelRetryAndFill(self) }
                        }
                    }
                } else {
                    // Runs when no load starts, whether because of inactivity, full slots or
                    // cache, no candidates, or backoff.
                    fillNextAd()
                }
            }
        }
    }
}
