/*
 * Runs a restartable countdown that fires a callback once and can be paused and resumed without
 * losing the time left. schedule stores the callback and the remaining time, then, if the timer is
 * running, launches a coroutine that subtracts 200 ms per step until nothing is left. pause
 * cancels that coroutine but keeps the remaining time and callback, so resume can call schedule
 * again with what is left. stop clears both, so a later resume does nothing.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class Timer2(
    private val coroutineContext: CoroutineContext,
    private val taskName: String,
    private val uuid: String,
) {
    private val interval: Long = 200
    /**
     * Shared between the countdown coroutine and pause/resume, which read it from outside the
     * coroutine.
     */
    private val remainingTime = AtomicLong(0)
    private var job: Job? = null
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Starts true, so a fresh timer starts counting as soon as schedule is called.
     */
    private var isRunning = true

    fun schedule(timeMs: Long, callback: () -> Unit) {
        // Any earlier countdown is dropped, so only the latest callback can fire.
        job?.cancel()
        remainingTime.set(timeMs)
        pendingCallback = callback

        // While paused, schedule only records the time and callback, and resume launches the
        // countdown later.
        if (isRunning) {
            log { scheduleMessage(timeMs) }
            job = CoroutineScope(coroutineContext).launch {
                // Counts down in interval steps so a resume can continue from the remaining time
                while (remainingTime.get() > 0) {
                    // The wait rounds up to whole steps: 450 ms runs three delays (600 ms) and
                    // ends at -150, while 0 ms skips the loop and fires at once.
                    delay(interval)
                    remainingTime.addAndGet(-interval)
                }
                log { TransformSupplier(this@Timer2, 3).invoke() as String }
                callback()
                // Inside the coroutine the job is still active here, so stop logs and cancels it
                // as its final step.
                stop()
            }
        }
    }

    fun pause() {
        log { TransformSupplier(this, 0).invoke() as String }
        isRunning = false
        job?.cancel()
    }

    fun resume() {
        log { TransformSupplier(this, 1).invoke() as String }
        isRunning = true
        // An active job means the countdown is still running, so launching a second one is
        // skipped.
        if (job?.isActive == true) {
            return
        }
        pendingCallback?.let {
            schedule(remainingTime.get(), it)
        }
    }

    fun stop() {
        pendingCallback = null
        remainingTime.set(0)
        if (job?.isActive == true) {
            log { TransformSupplier(this, 2).invoke() as String }
            job?.cancel()
        }
    }

    private fun log(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { logMessage(message) }
    }

    private fun logMessage(message: () -> String) =
        "($uuid) ${message()}"

    private fun pauseMessage() = "$taskName is now paused"
    private fun resumeMessage() = "$taskName is now resumed"
    private fun stopMessage() = "$taskName has been stopped"
    private fun scheduleMessage(timeMs: Long) = "Scheduling $taskName in $timeMs ms"
    private fun triggerMessage() = "Triggering $taskName..."

    /** The log texts TransformSupplier's kinds pick. */
    companion object {
        @JvmStatic
        fun pauseMessage(timer: Timer2) = timer.pauseMessage()

        @JvmStatic
        fun resumeMessage(timer: Timer2) = timer.resumeMessage()

        @JvmStatic
        fun stopMessage(timer: Timer2) = timer.stopMessage()
    }

    object ScheduleCoroutine {
        @JvmStatic
        fun triggerMessage(timer: Timer2) = timer.triggerMessage()
    }
}
