/*
 * Runs a cancellable repeating coroutine that calls onTick, and fixedDelayTask reads onTick and
 * periodMillis from this shared state while it runs, so changing them affects a running loop.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.util

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class ScheduledExecutorState(
    val scope: CoroutineScope,
    val dispatchers: CoroutineDispatchers,
) {
    var job: Job? = null
    var onTick: ((deltaTime: Long) -> Unit)? = null
    var periodMillis: Long = 1000L

    /** Ticks [onTick] after [initialDelay], then every [delay]; a running executor is restarted. */
    fun startExecutor(initialDelay: Long, delay: Long, timeUnit: TimeUnit) {
        job?.cancel()
        // Set before launching because the loop reads it: 5 SECONDS gives 5000, so a tick fires
        // after fifty 100 ms wakeups.
        periodMillis = timeUnit.toMillis(delay)
        job = scope.launch(dispatchers.default) { fixedDelayTask(timeUnit.toMillis(initialDelay), this@ScheduledExecutorState) }
    }

    fun stopExecutor() {
        job?.cancel()
        job = null
    }
}
