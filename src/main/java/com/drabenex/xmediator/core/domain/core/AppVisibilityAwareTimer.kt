/*
 * Runs one delayed callback at a time, counting down in 200 ms steps so the time left survives app
 * backgrounding. A visibility flow is collected from construction on. Background pauses the
 * countdown, and Foreground reschedules it with the remaining time. schedule replaces any pending
 * task. stop clears the callback and remaining time, so a later resume has nothing to restart.
 */
package com.drabenex.xmediator.core.domain.core

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.fullscreen.autoloadingAd
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AppVisibilityAwareTimer(
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val taskName: String,
    private val uuid: String,
) {

    private val delayMs = 200L

    private var callback: (() -> Unit)? = null

    private var job: Job? = null

    private val remainingMs = AtomicLong(0L)

    /**
     * Starts true, so schedule launches at once until a Background event arrives.
     */
    private var resumed: Boolean = true

    init {
        AppVisibilityState().visibilityFlow.onEach {
            when (it) {
                AppVisibility.Foreground -> resume()
                AppVisibility.Background -> pause()
            }
        }.launchIn(coroutineScope)
    }

    fun schedule(
        delayMs: Long,
        callback: () -> Unit,
    ) {
        job?.cancel()
        remainingMs.set(delayMs)
        this.callback = callback
        // While paused, only the callback and remaining time are stored, and resume launches the
        // countdown later.
        if (resumed) {
            log {
                "Scheduling $taskName in $delayMs ms"
            }
            job = coroutineScope.launch {
                // Count down in steps so a pause keeps the time still left
                while (remainingMs.get() > 0) {
                    delay(this@AppVisibilityAwareTimer.delayMs)
                    // With 450 ms the value goes 250, 50, -150, so the callback fires after 600
                    // ms, rounded up to whole steps.
                    remainingMs.addAndGet(-this@AppVisibilityAwareTimer.delayMs)
                }
                log {
                    "Triggering $taskName..."
                }
                // Cleared before the call so a resume after firing finds nothing to reschedule.
                this@AppVisibilityAwareTimer.callback = null
                callback()
            }
        }
    }

    fun pause() {
        log {
            "$taskName is now paused"
        }
        resumed = false
        // The step being cancelled is not subtracted, and callback and remainingMs stay for
        // resume.
        job?.cancel()
    }

    fun resume() {
        log {
            "$taskName is now resumed"
        }
        resumed = true
        // A running countdown is left alone, so repeated Foreground events don't restart it.
        if (job?.isActive == true) return
        callback?.also {
            schedule(remainingMs.get(), it)
        }
    }

    fun stop() {
        callback = null
        remainingMs.set(0)
        if (job?.isActive == true) {
            log {
                "$taskName has been stopped"
            }
            job?.cancel()
        }
    }

    private fun log(statement: () -> String) {
        XMediatorLogger.debug(Category.autoloadingAd) { "($uuid) ${statement()}" }
    }
}
