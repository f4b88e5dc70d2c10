/*
 * Decides whether a banner counts as viewed by polling its resolved size on the IO dispatcher
 * while following app foreground and background changes on the main dispatcher. startTracking
 * stores the view, configuration and callback, cancels any earlier jobs and starts both
 * coroutines. On each tick while not paused, a change of resolved size replaces the timer with one
 * whose length depends on the new size, the timer advances by one interval, and checkImpression
 * fires the callback once the timer runs out. The callback gets a fresh evaluateViewability
 * result, after which both jobs stop.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.banner.ImpressionTimer
import com.drabenex.xmediator.core.domain.banner.ResolvedBannerSize
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout
import com.drabenex.xmediator.core.api.BannerImpressionDispatcher
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ImpressionTracker3(
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val uuid: String
) {

    private var timerJob: Job? = null
    private var stateJob: Job? = null
    private var timer: ImpressionTimer? = null
    private var viewable: BannerSizeResolver2? = null
    private var config: ViewabilityConfiguration? = null
    private var callback: ((ImpressionResult) -> Unit)? = null
    private val taskName = "Impression tracker"
    private val appVisibilityState = AppVisibilityState()
    private val paused: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts as FixedSize, so a first resolve that returns FixedSize counts as no change and
     * leaves the timer null.
     */
    private var viewabilityState: ResolvedBannerSize = ResolvedBannerSize.FixedSize.INSTANCE
    private var firstUpdate = true

    fun startTracking(
        viewable: BannerSizeResolver2,
        config: ViewabilityConfiguration,
        callback: (ImpressionResult) -> Unit
    ) {
        logDebug {
            BannerImpressionDispatcher(config, 1).invoke() as String
        }
        this.viewable = viewable
        this.config = config
        this.callback = callback

        // Cancelling first means a repeat call replaces the running polling and visibility jobs
        // instead of adding more.
        timerJob?.cancel()
        stateJob?.cancel()
        stateJob = coroutineScope.launch(coroutineDispatchers.main) {
            appVisibilityState.visibilityFlow.collect {
                when (it) {
                    AppVisibility.Foreground -> resume3()
                    AppVisibility.Background -> pause3()
                }
            }
        }

        timerJob = coroutineScope.launch(coroutineDispatchers.io) {
            while (isActive) {
                delay(config.interval)
                // Locks the tracker so pause3 cannot zero the timer in the middle of a tick.
                synchronized(this@ImpressionTracker3) {
                if (!paused.get()) {
                    val newState = this@ImpressionTracker3.viewable?.resolveSize(this@ImpressionTracker3.config!!.minVisibleArea)
                    if (newState != null && newState != viewabilityState) {
                        viewabilityState = newState
                        firstUpdate = false
                        // AdaptiveSize counts toward config.time, FlexibleSize toward
                        // config.viewErrorThreshold, and FixedSize or any other result drops the
                        // timer so nothing fires. Example: interval 200 and time 1000; the tick
                        // that first sees AdaptiveSize creates the timer and adds 200, so the
                        // fifth such tick reaches 1000 and triggers.
                        timer = when (newState) {
                            is ResolvedBannerSize.AdaptiveSize -> ImpressionTimer(
                                this@ImpressionTracker3.config!!.time,
                                this@ImpressionTracker3.config!!.interval
                            )
                            is ResolvedBannerSize.FixedSize -> null
                            is ResolvedBannerSize.FlexibleSize -> ImpressionTimer(
                                this@ImpressionTracker3.config!!.viewErrorThreshold,
                                this@ImpressionTracker3.config!!.interval
                            )
                            else -> null
                        }
                    }
                    // The timer is kept across ticks whose state is unchanged, so elapsed keeps
                    // growing until the state changes and a new timer replaces it.
                    timer?.let { it.elapsed += it.interval }
                    checkImpression()
                }
                }
            }
        }
    }

    /**
     * Requires startTracking first, since config!! throws while config is null. Only an
     * AdaptiveSize result counts as success, so a FlexibleSize timer that runs out reports
     * Obstructed unless the view has become AdaptiveSize by then.
     */
    fun evaluateViewability(): ImpressionResult {
        return if (viewable?.resolveSize(config!!.minVisibleArea) == ResolvedBannerSize.AdaptiveSize.INSTANCE) {
            ImpressionResult.Success.INSTANCE
        } else {
            XMediatorLogger.debug(Category.banner) {
                obstructionMessage()
            }
            ImpressionResult.Failure.Obstructed.INSTANCE
        }
    }

    private fun pause3() {
        logDebug { pauseMessage() }
        synchronized(this) {
            paused.set(true)
            // Zeroing elapsed means time spent visible before going to the background does not
            // count after the app resumes.
            timer?.elapsed = 0L
        }
    }

    private fun resume3() {
        logDebug { resumeMessage() }
        paused.set(false)
    }

    private fun checkImpression() {
        timer?.let {
            if (it.elapsed >= it.duration) {
                logDebug { triggerCallbackMessage() }
                callback?.invoke(evaluateViewability())
                timer?.elapsed = 0L
                // Cancelling timerJob from inside its own loop makes isActive false, so polling
                // stops after this tick and the callback fires at most once per startTracking
                // call.
                timerJob?.cancel()
                timerJob = null
                stateJob?.cancel()
                stateJob = null
            }
        }
    }


    private fun logDebug(message: () -> String) =
        XMediatorLogger.debug(Category.banner) {
            logMessage(message)
        }

    private fun obstructionMessage(): String {
        // Prints null when the view is not a ViewabilityLayout.
        val obstructingViewInfo = (viewable as? ViewabilityLayout)?.obstructingViewInfo
        return "($uuid) $taskName: Obstructed by $obstructingViewInfo"
    }

    private fun logMessage(message: () -> String) = "($uuid) $taskName: ${message()}"

    companion object {
        @JvmStatic
        fun startTrackingMessage(config: ViewabilityConfiguration) =
            "startTracking [config=$config]"
    }
}

private fun triggerCallbackMessage() = "Triggering impression callback()"

private fun pauseMessage() = "pause()"

private fun resumeMessage() = "resume()"
