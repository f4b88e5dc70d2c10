package com.drabenex.xmediator.core.domain.segmentation.stats.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Suppress("SuspendFunWithCoroutineScopeReceiver")
internal suspend fun CoroutineScope.fixedDelayTask(
    delayMillis: Long,
    schedule: ScheduledExecutorState,
) {
    // Initial delay before the first execution of the action
    delay(delayMillis)
    // The first tick reports delayMillis, not periodMillis.
    schedule.onTick?.invoke(delayMillis)

    var sumWakeUp = 0L
    if (!isActive) return

    while (true) {
        val wakeUp = 100L

        // Wake up every 100 ms and repeat the loop
        delay(wakeUp)
        sumWakeUp += wakeUp
        // Ticks land on 100 ms steps: a 250 ms period fires after 300 ms, with delta 300.
        if (sumWakeUp >= schedule.periodMillis) {
            schedule.onTick?.invoke(sumWakeUp)
            sumWakeUp = 0L
        }

        if (!isActive) return
    }
}
