/*
 * Schedules each callback after a growing delay, which starts at the initial delay, multiplies on
 * every call and starts over after resetTimer.
 */
package com.drabenex.xmediator.core.domain.core

import kotlin.math.min

internal class BackoffScheduler(
    private val configuration: BackoffPolicy.BackoffConfiguration,
    private val timer: AppVisibilityAwareTimer
) {
    private var currentDelay: Long = 0

    operator fun invoke(callback: () -> Unit) {
        currentDelay = when (currentDelay == 0L) {
            true ->
                configuration.initialDelay
            false -> currentDelay * configuration.multiplier
        }
        // With initial 1000, multiplier 2 and max 5000, successive delays are 1000, 2000, 4000,
        // 5000, 5000.
        currentDelay = min(currentDelay, configuration.maxDelay)
        timer.schedule(currentDelay, callback)
    }

    fun resetTimer() {
        currentDelay = 0
    }
}
