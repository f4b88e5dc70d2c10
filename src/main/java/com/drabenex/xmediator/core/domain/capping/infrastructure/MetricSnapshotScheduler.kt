/*
 * Keeps the capping metric snapshots refreshed on a fixed period while the app is not in the
 * background. start records the period and collects the app visibility flow in the given scope.
 * Each Background emission stops the periodic executor, and any other emission installs a tick
 * handler and starts it. Every tick launches snapshotter.snapshot() in its own coroutine on the IO
 * dispatcher.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.CappingEngineLog
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricSnapshotter
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class MetricSnapshotScheduler (
    private val snapshotter: MetricSnapshotter,
    private val scope: CoroutineScope,
    private val appVisibilityState: AppVisibilityState,
    private val executorService: ScheduledExecutorState,
    private val dispatchers: CoroutineDispatchers
) {

    /**
     * Holds the collection of the visibility flow and is overwritten by each call to
     * startUpdatingSnapshots.
     */
    private var snapshotJob: Job? = null
    /**
     * Ticks are 10 s apart until start sets the configured interval, passed to the executor in
     * ms; the first tick comes with no delay.
     */
    private var interval = 10.toDuration(DurationUnit.SECONDS)

    /**
     * The interval is stored before subscribing because startSnapshotUpdater reads it each time
     * the executor is started.
     */
    fun start(interval: Duration) {
        this.interval = interval
        startUpdatingSnapshots()
    }

    // Snapshots are only taken while the app is visible.
    fun startUpdatingSnapshots() {
        snapshotJob = appVisibilityState.appVisibilityFlow
            .onEach { visibility ->
                when (visibility) {
                    // Every non-Background emission runs startSnapshotUpdater again, which
                    // replaces the tick handler and calls startExecutor once more.
                    AppVisibility.Background -> stopSnapshotUpdater()
                    else -> startSnapshotUpdater()
                }
            }
            .launchIn(scope)
    }

    fun startSnapshotUpdater() {
        XMediatorLogger.debug(Category.CappingEngineLog) {
            buildString {
                append("Starting snapshot updater")
            }
        }

        // The tick value is ignored. The handler is assigned before the executor-starting
        // coroutine is launched, so it is already set when the zero-delay first tick is requested.
        executorService.onTick = { _ ->
            scope.launch(dispatchers.io) { snapshotter.snapshot() }
        }

        // The executor is started from a coroutine on the IO dispatcher, so this method returns
        // without waiting for it. For example, a 30 s interval is passed as delay 30000 with
        // TimeUnit.MILLISECONDS.
        scope.launch(dispatchers.io) {
            executorService.startExecutor(
                initialDelay = 0L,
                delay = interval.inWholeMilliseconds,
                timeUnit = TimeUnit.MILLISECONDS
            )
        }
    }

    fun stopSnapshotUpdater() {
        XMediatorLogger.debug(Category.CappingEngineLog) {
            buildString {
                append("Stopping snapshot updater")
            }
        }

        // Both the handler and the executor are cleared here. startSnapshotUpdater installs a
        // fresh handler each time, so nothing is lost on the next visible emission.
        executorService.onTick = null
        executorService.stopExecutor()
    }

}
