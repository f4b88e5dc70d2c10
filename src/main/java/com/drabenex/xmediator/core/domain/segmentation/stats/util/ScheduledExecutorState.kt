package com.drabenex.xmediator.core.domain.segmentation.stats.util

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ScheduledExecutorState(
    val scope: CoroutineScope,
    val dispatchers: CoroutineDispatchers,
) {
    var job: Job? = null
    var onTick: ((deltaTime: Long) -> Unit)? = null
    /**
     * Read on every 100 ms wake-up of fixedDelayTask, so changes apply without restarting.
     */
    var periodMillis: Long = 1000L
}
