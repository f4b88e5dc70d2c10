/*
 * Decides whether a banner met a viewability threshold by polling its resolved size. subscribe
 * starts two jobs. One collects app foreground and background changes on the default dispatcher
 * and pauses or resumes through ViewabilityStateCollector. The other ticks on main every
 * config.interval and, when not paused, resolves the size against config.minVisibleArea. A size
 * change swaps in a new ImpressionTimer, and once the timer is reached the size is resolved again
 * to send Success or Obstructed. start() sends NotVisibleForDuration if a size change was seen
 * while polling still ran, and both paths end in cancelTracking.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.banner.ImpressionTimer
import com.drabenex.xmediator.core.domain.banner.ResolvedBannerSize
import com.drabenex.xmediator.core.domain.banner.ResolvedBannerSize.AdaptiveSize
import com.drabenex.xmediator.core.domain.banner.ResolvedBannerSize.FixedSize
import com.drabenex.xmediator.core.domain.banner.ResolvedBannerSize.FlexibleSize
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult.Failure
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult.Success
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerViewabilityImpressionTracker(
    private val dispatchers: CoroutineDispatchers,
    private val coroutineScope: CoroutineScope,
    private val viewable: BannerSizeResolver2,
    private val config: ViewabilityConfiguration,
    private val uuid: String,
    private val appVisibilityState: AppVisibilityState
) : ImpressionTracker2 {

    private var callback: ((ImpressionResult) -> Unit)? = null

    /**
     * Atomic because pause and resume run from the state job on the default dispatcher, while the
     * polling loop reads the flag on main.
     */
    private val paused = AtomicBoolean(false)
    private var stateJob: Job? = null
    private var pollingJob: Job? = null

    /**
     * Stays true until the first size change. Because lastState starts as FixedSize, a first
     * FixedSize reading counts as no change and leaves the timer null.
     */
    private var initialState = true
    private var lastState: ResolvedBannerSize = FixedSize.INSTANCE

    /**
     * Null when the last size was neither FlexibleSize nor AdaptiveSize, and then no result is
     * sent from polling.
     */
    private var visibilityTimer: ImpressionTimer? = null
    internal var state: TrackerState = TrackerState.Created

    override fun subscribe(callback: (ImpressionResult) -> Unit) {
        debug { TrackerInvoker(this, 1).invoke() as String }
        this.callback = callback

        stateJob = coroutineScope.launch(dispatchers.default) {
            appVisibilityState
                .visibilityFlow
                .collect(ViewabilityStateCollector(this@BannerViewabilityImpressionTracker)::collect)
        }

        pollingJob = coroutineScope.launch(dispatchers.main) {
            while (isActive) {
                delay(config.interval)
                if (!paused.get()) {
                    val size = viewable.resolveSize(config.minVisibleArea)
                    // Any change replaces the timer and so discards progress. For example, going
                    // from AdaptiveSize to FlexibleSize and back starts the config.time count
                    // over.
                    if (size != lastState) {
                        lastState = size
                        initialState = false
                        visibilityTimer = when (size) {
                            // FlexibleSize counts toward viewErrorThreshold and AdaptiveSize
                            // toward time, both in steps of interval; FixedSize gets no timer.
                            FlexibleSize.INSTANCE -> ImpressionTimer(config.viewErrorThreshold, config.interval)
                            AdaptiveSize.INSTANCE -> ImpressionTimer(config.time, config.interval)
                            else -> null
                        }
                    }
                    // The new timer is advanced on the same tick that created it.
                    visibilityTimer?.advanceStep()
                    notifyIfThresholdReached()
                }
            }
        }
    }

    override fun start() {
        // pollingJob is null once cancelTracking has run, so a result already sent is not followed
        // by this failure.
        if (! initialState && pollingJob != null)
            callback?.invoke(Failure.NotVisibleForDuration.INSTANCE)
        cancelTracking()
    }

    private fun notifyIfThresholdReached() {
        visibilityTimer?.let { timer ->
            if (timer.reached) {
                debug { TrackerInvoker(this, 0).invoke() as String }
                callback?.invoke(getViewabilityResult())
                // Cancelling here also cancels the polling coroutine that called this method, so
                // the loop ends after this tick.
                cancelTracking()
            }
        }
    }

    private fun getViewabilityResult(): ImpressionResult {
        // The size is resolved afresh rather than taken from lastState, so the result reflects the
        // banner at this moment.
        return when (viewable.resolveSize(config.minVisibleArea)) {
            AdaptiveSize.INSTANCE -> Success.INSTANCE
            else -> {
                XMediatorLogger.debug(Category.banner) { obstructionMessage() }
                Failure.Obstructed.INSTANCE
            }
        }
    }

    override fun isTracking(): Boolean = state != TrackerState.Finished

    /**
     * lastState and initialState are kept, so a later subscribe compares against the last size
     * seen.
     */
    fun cancelTracking() {
        visibilityTimer?.reset()
        pollingJob?.cancel()
        pollingJob = null
        stateJob?.cancel()
        stateJob = null
        state = TrackerState.Created
    }

    internal fun pause() {
        debug { pauseMessage() }
        paused.set(true)
        // The timer reset is posted to main, the dispatcher on which the polling loop advances it.
        coroutineScope.launch(dispatchers.main) { visibilityTimer?.reset() }
    }

    internal fun resume() {
        debug { resumeMessage() }
        paused.set(false)
    }

    private fun debug(message: () -> String) {
        XMediatorLogger.debug(Category.banner) { buildLogMessage(message) }
    }

    private fun buildLogMessage(message: () -> String) =
        "($uuid) BannerViewabilityImpressionTracker: ${message()}"

    companion object {
        private fun pauseMessage() = "pause()"
        private fun resumeMessage() = "resume()"
        private fun triggerImpressionMessage() = "Triggering impression callback()"

        // TrackerInvoker's kinds: the texts logged as tracking starts and as its result is sent.
        @JvmStatic
        fun startTrackingMessage(tracker: BannerViewabilityImpressionTracker) = "start tracking [config=${tracker.config}]"

        /**
         * The tracker argument is unused; the text is the same for every instance.
         */
        @JvmStatic
        fun trackingResultMessage(tracker: BannerViewabilityImpressionTracker) = triggerImpressionMessage()

        /**
         * When viewable is not a ViewabilityLayout, the safe cast yields null and the message
         * reads "Obstructed by null".
         */
        private fun BannerViewabilityImpressionTracker.obstructionMessage(): String =
            "($uuid) BannerViewabilityImpressionTracker: Obstructed by ${(viewable as? ViewabilityLayout)?.obstructingViewInfo}"
    }
}
