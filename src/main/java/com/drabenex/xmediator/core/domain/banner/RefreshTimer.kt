/*
 * Runs a pausable countdown that invokes onTimeout once when it reaches zero. schedule starts a
 * coroutine that subtracts 200 ms per tick, pause cancels that coroutine but keeps the remaining
 * time, and resume restarts the countdown from that remainder. Changes in visibility drive pause
 * and resume. stop clears the callback and the remaining time and cancels the context, and
 * onTimeout must be set before resume for a stored countdown to restart.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RefreshTimer(
    private val coroutineContext: CoroutineContext,
    private val taskName: String,
    private val uuid: String,
    visibilityFlow: Flow<Boolean>,
) {

    private val scope: CoroutineScope = CoroutineScope(coroutineContext)

    private var timerJob: Job? = null
    var onTimeout: (() -> Unit)? = null
    var finished = false
        private set
    private val tickIntervalMs = 200L
    private val remainingMs = AtomicLong(0)
    /**
     * Starts as true, so the timer runs until the visibility flow first emits false. Calling
     * schedule while inactive only stores the delay for a later resume.
     */
    private var active = true

    init {
        // distinctUntilChanged keeps repeated equal visibility values from triggering pause or
        // resume a second time.
        visibilityFlow.distinctUntilChanged()
            .onEach { if (it) resume() else pause() }
            .launchIn(scope)
    }

    fun schedule(delayMs: Long) {
        timerJob?.cancel()
        remainingMs.set(delayMs)
        finished = false

        if (active) {
            logDebug { scheduledMessage(delayMs) }
            timerJob = scope.launch {
                // Count down in ticks so that a pause keeps the remaining time
                while (remainingMs.get() > 0) {
                    delay(tickIntervalMs)
                    // Time is counted only after a full tick, so pausing mid-tick drops that
                    // partial tick. A delay that is not divisible by 200 overshoots: for example,
                    // 300 goes to 100 and then to -100, so it fires after 400 ms.
                    remainingMs.addAndGet(-tickIntervalMs)
                }

                logDebug { SessionSupplier(this@RefreshTimer, 3).invoke() as String }
                onTimeout?.invoke()
                finished = true
                stop()
            }
        }
    }

    fun pause() {
        logDebug { SessionSupplier(this, 0).invoke() as String }
        active = false
        timerJob?.cancel()
    }

    fun resume() {
        logDebug { SessionSupplier(this, 1).invoke() as String }
        active = true

        // A countdown that is already running is left alone, so a repeated resume does not restart
        // it from the stored remainder.
        if (timerJob?.isActive == true) {
            return
        }

        // After stop, onTimeout is null, so resume no longer reschedules.
        if (onTimeout != null) {
            schedule(remainingMs.get())
        }
    }

    fun stop() {
        onTimeout = null
        remainingMs.set(0)

        if (timerJob?.isActive == true) {
            logDebug { SessionSupplier(this, 2).invoke() as String }
            timerJob?.cancel()
        }

        coroutineContext.cancel()
    }

    private fun logDebug(fn: () -> String) {
        XMediatorLogger.debug(Category.banner) { "(${uuid}) ${fn()}" }
    }

    private fun scheduledMessage(delayMs: Long) = "Scheduling $taskName in $delayMs ms"
    private fun triggeredMessage() = "Triggering ${taskName}..."
    private fun pausedMessage() = "$taskName is now paused"
    private fun resumedMessage() = "$taskName is now resumed"
    private fun stoppedMessage() = "$taskName has been stopped"

    /** The log texts SessionSupplier's kinds pick. */
    companion object {
        @JvmStatic
        fun pause(timer: RefreshTimer) = timer.pausedMessage()

        @JvmStatic
        fun resume(timer: RefreshTimer) = timer.resumedMessage()

        @JvmStatic
        fun stoppedMessage(timer: RefreshTimer) = timer.stoppedMessage()
    }

    object ScheduleTask {
        @JvmStatic
        fun triggeredMessage(timer: RefreshTimer) = timer.triggeredMessage()
    }
}
