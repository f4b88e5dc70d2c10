package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdPlacementConfiguration
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * What a filler knows of each placement of its configuration ([states], by placement id): whether
 * it is loading, how urgent its next load is, and the backoff after failed loads.
 */
class FillerState(
    val config: AdPlacementConfiguration,
    val adCache: AdCache,
    val clock: TimeProvider,
) {
    enum class Status { IDLE, RUNNING, WAITING, LAZY }

    /** In rising order: [NONE] only stands for "no load running" in [priorityThreshold]. */
    enum class Priority { NONE, FAILED, NO_FILL, NORMAL, HIGH }

    data class Entry(
        val key: String,
        val status: Status,
        val priority: Priority,
        val timestamp: Long,
        val shouldWait: Boolean = false,
    )

    val adCacheType get() = config.adCacheType
    val isActive = AtomicBoolean(true)
    val backoff = Backoff(config.retry, clock)

    /** Eager placements start idle, lazy ones wait until an ad of theirs is asked for. */
    val states: MutableMap<String, Entry> = ConcurrentHashMap<String, Entry>().apply {
        config.eagerPlacements.forEach { put(it, Entry(it, Status.IDLE, Priority.NORMAL, clock.now())) }
        config.lazyPlacements.forEach { putIfAbsent(it, Entry(it, Status.LAZY, Priority.NORMAL, clock.now())) }
    }

    /** A load of lower priority than one running waits for it: the highest running priority, [Priority.NONE] when none runs. */
    fun priorityThreshold(): Priority =
        states.values.filter { it.status == Status.RUNNING }.maxOfOrNull { it.priority } ?: Priority.NONE

    /** The idle entries of [priority], oldest first; null when there are none. */
    fun candidates(priority: Priority, cachedAds: List<AdResult>): List<Entry>? =
        states.values.filter { it.status == Status.IDLE && it.priority == priority }
            .sortedBy { it.timestamp }.takeIf { it.isNotEmpty() }

    /** The candidates whose placement has no ad in the cache yet; null when every one has. */
    fun filterCandidates(candidates: List<Entry>, cachedAds: List<AdResult>): List<Entry>? {
        val cached = cachedAds.map { it.placementId }.toSet()
        return candidates.filter { it.key !in cached }.takeIf { it.isNotEmpty() }
    }

    fun onEntriesStarted(cachedAds: List<AdResult>) {
        AdLogger.d("${config.adCacheType}(filler)") {
            "loading ${states.values.filter { it.status == Status.RUNNING }.map { it.key }} with ${cachedAds.size} ads kept"
        }
    }

    /** After a load: once no placement is left failed, the backoff starts again from its first delay. */
    fun refresh() {
        if (states.values.none { it.priority == Priority.FAILED || it.priority == Priority.NO_FILL }) backoff.reset()
    }

    /** How long until the failed placements may load again; null when none waits for that. */
    fun nextRetryDelay(): Duration? {
        val waiting = states.values.any { it.status == Status.IDLE && (it.priority == Priority.FAILED || it.priority == Priority.NO_FILL) }
        return if (waiting) backoff.remainingDelay().takeIf { it > 0 }?.milliseconds else null
    }

    /** Each failure doubles (by the policy's base) the wait before the next load, up to [RetryPolicy.limit] steps. */
    class Backoff(private val policy: RetryPolicy, private val clock: TimeProvider) {
        private var failures = 0
        private var lastFailureAt = 0L

        fun registerFailure() {
            failures++
            lastFailureAt = clock.now()
        }

        fun reset() {
            failures = 0
        }

        fun remainingDelay(): Long {
            if (failures == 0) return 0
            val steps = minOf(failures, policy.limit.coerceAtLeast(1)) - 1
            val delay = (policy.initialDelayMillis * policy.base.toDouble().pow(steps)).toLong()
            return (lastFailureAt + delay - clock.now()).coerceAtLeast(0)
        }
    }
}

/** Builds a filler's state from each configuration it is given, over the cache of its type. */
class AdPlacementProviderFactory(private val adCache: AdCache, private val clock: TimeProvider) {
    fun create(config: AdPlacementConfiguration) = FillerState(config, adCache, clock)
}
