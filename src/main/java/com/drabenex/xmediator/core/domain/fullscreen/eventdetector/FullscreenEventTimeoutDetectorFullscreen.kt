/*
 * Watches one activity's lifecycle and uses timers to flag fullscreen show and close events that
 * never arrived. register validates the activity, keeps a weak reference to it with the two
 * handlers, subscribes this object to the application's activity callbacks and starts the show
 * timer. A pause of the monitored activity cancels the show timer, and the next resume starts the
 * close timer. Each timer waits its configured delay on the scope's context, then switches to the
 * main context, logs how late it fired and calls its handler. unregister drops the subscription,
 * the activity and the handlers, so a timer still pending afterwards calls nothing.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.ElapsedTimer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Detects missing show and close fullscreen events by timeouts.
 *
 * 1. On register, an activity lifecycle observer is registered and the
 *    show detection timer is started.
 * 2. When the monitored activity is paused, the show detection is cancelled.
 * 3. When the monitored activity is resumed after a pause, the close
 *    detection timer is started.
 *
 * When a timer expires, the matching missing event handler is invoked
 * in the main context.
 */
internal class FullscreenEventTimeoutDetectorFullscreen(
    private val tag: String,
    private val activity: Activity,
    private val dispatchers: CoroutineDispatchers,
    private val showDelay: Long,
    private val closeDelay: Long,
    private val logCategory: Category
) : Application.ActivityLifecycleCallbacks {

    /**
     * SupervisorJob keeps a failure in one timer coroutine from cancelling the scope, so later
     * timers can still be launched.
     */
    private val scope = CoroutineScope(dispatchers.scopeContext + SupervisorJob())

    /**
     * Holds at most one pending timer of each kind; launching a new timer first cancels the
     * previous one.
     */
    private var showJob: Job? = null
    private var closeJob: Job? = null
    /**
     * Set by register and cleared by unregister; timers read these when they fire, so they call
     * whichever handler is current at that moment.
     */
    private var missingShowHandler: MissingShowDetectionFunction? = null
    private var missingCloseHandler: MissingCloseDetectionFunction? = null
    /**
     * Weak so this object does not keep the activity alive; once it is collected, get() is null
     * and every lifecycle callback is ignored.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Guards against adding the callbacks twice; a second register only swaps the activity
     * reference and handlers and does not restart the show timer.
     */
    private var registered = false
    /**
     * Set on pause and cleared on the following resume, so only a resume that comes after a pause
     * of the monitored activity starts the close timer.
     */
    private var wasPaused: Boolean = false

    private val showStopWatch = ElapsedTimer()
    private val closeStopWatch = ElapsedTimer()

    /**
     * The application reports every activity, so only the monitored instance is acted on; its
     * pause ends show detection for good.
     */
    override fun onActivityPaused(activity: Activity) {
        val monitoredActivity = activityRef?.get()
        if (monitoredActivity != null && activity == monitoredActivity) {
            showJob?.cancel()
            showJob = null
            wasPaused = true
            // The log text is built by ActivityDetectorTask, which reads it through the companion
            // functions below.
            XMediatorLogger.info(logCategory) { ActivityDetectorTask(this, activity, 1).invoke() as String }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val monitoredActivity = activityRef?.get()
        if (monitoredActivity != null && activity == monitoredActivity && wasPaused) {
            XMediatorLogger.info(logCategory) { ActivityDetectorTask(this, activity, 0).invoke() as String }
            // closeStopWatch sets the remaining delay, closeStopWatchTime measures the whole time
            // until the handler runs on main, and scheduledAt measures only until the delay ends,
            // before the context switch.
            closeStopWatch.start()
            val closeStopWatchTime = ElapsedTimer()
            closeStopWatchTime.start()
            val scheduledAt = ElapsedTimer()
            scheduledAt.start()
            // Repeated pause and resume cycles leave only the newest close timer running.
            closeJob?.cancel()
            closeJob = null
            wasPaused = false
            closeJob = scope.launch {
                // Example: closeDelay 3000 with 2 ms already elapsed waits 2998 ms; delay returns
                // at once for zero or negative values.
                delay(closeDelay - closeStopWatch.takeElapsed())
                // Stops here if the job was cancelled as the delay ended, so a cancelled timer
                // never reports or calls the handler.
                ensureActive()
                val closeScheduledAt = scheduledAt.takeElapsed()
                // scheduledAt was read before this switch, so comparing it with the real delay
                // shows how long the hop to main took.
                withContext(dispatchers.mainContext) {
                    reportDetectionTiming(
                        timeSinceStarted = closeStopWatchTime,
                        delayed = closeScheduledAt,
                        configuredDelay = closeDelay,
                        detection = "close"
                    )
                    // Null after unregister, in which case nothing is called.
                    missingCloseHandler?.invoke()
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    fun register(
        onMissingShowDetector: MissingShowDetectionFunction,
        onMissingCloseDetected: MissingCloseDetectionFunction
    ) {
        // An invalid activity leaves the reference, handlers, subscription and timer all unset;
        // the warning's Unit is returned.
        if (!isActivityValid(activity)) {
            return XMediatorLogger.warning(logCategory) { activityNotValidMessage() }
        }

        activityRef = WeakReference(activity)
        missingCloseHandler = onMissingCloseDetected
        missingShowHandler = onMissingShowDetector

        if (!registered) {
            try {
                // Removing first keeps a single callback entry if this instance was already added
                // to the application.
                activity.application.unregisterActivityLifecycleCallbacks(this)
                activity.application.registerActivityLifecycleCallbacks(this)
                // If either call above throws, the catch logs it, registered stays false so a
                // later register retries, and no show timer starts.
                registered = true
                XMediatorLogger.info(logCategory) { registeredMessage() }
                showStopWatch.start()
                val showStopWatchTime = ElapsedTimer()
                showStopWatchTime.start()
                val scheduledAt = ElapsedTimer()
                scheduledAt.start()
                showJob?.cancel()
                showJob = null
                showJob = scope.launch {
                    // Uses the same timing scheme as the close timer: for example, showDelay 5000
                    // with 3 ms elapsed waits 4997 ms.
                    delay(showDelay - showStopWatch.takeElapsed())
                    ensureActive()
                    val showScheduledAt = scheduledAt.takeElapsed()
                    withContext(dispatchers.mainContext) {
                        reportDetectionTiming(
                            timeSinceStarted = showStopWatchTime,
                            delayed = showScheduledAt,
                            configuredDelay = showDelay,
                            detection = "show"
                        )
                        missingShowHandler?.invoke()
                    }
                }
            } catch (e: Exception) {
                XMediatorLogger.warning(logCategory) { registerFailedMessage(e) }
            }
        }
    }

    /**
     * With the toggle off, every activity passes. With it on, a LifecycleOwner activity must be at
     * least RESUMED, so a STARTED one fails. Any activity that is finishing or destroyed also
     * fails, and activities that are not LifecycleOwner skip the state check.
     */
    private fun isActivityValid(activity: Activity): Boolean {
        val shouldRun = XMediatorToggles.fullscreenDetectorValidateActivity
        if (shouldRun) {
            if (activity is LifecycleOwner && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                XMediatorLogger.warning(logCategory) { notResumedMessage() }
                return false
            }
            if (activity.isFinishing || activity.isDestroyed) {
                return false
            }
        }
        return true
    }

    fun unregister() {
        if (registered) {
            try {
                // If the weakly held activity was already collected, no unregister call reaches
                // the application.
                activityRef?.get()?.application?.unregisterActivityLifecycleCallbacks(this)
                registered = false
                XMediatorLogger.debug(logCategory) { unregisteredMessage() }
            } catch (e: Exception) {
                XMediatorLogger.warning(logCategory) { unregisterFailedMessage(e) }
            }
        }

        // Cleared even when not registered or when unregistering threw, so pending timers find no
        // handler and lifecycle callbacks find no activity.
        activityRef = null
        missingCloseHandler = null
        missingShowHandler = null
    }

    /**
     * timeSinceStarted is read here, on the main context, so realDelay includes the wait for the
     * switch; delayed only goes into the message.
     */
    private fun reportDetectionTiming(
        timeSinceStarted: ElapsedTimer,
        delayed: Long,
        configuredDelay: Long,
        detection: String
    ) {
        val realDelay = timeSinceStarted.takeElapsed()
        val expectedDelay = configuredDelay
        // Example: configured 5000 ms and a real delay of 6600 ms give 1600, which logs a warning;
        // a real delay of 6500 ms gives exactly 1500, which logs only a debug line.
        val difference = realDelay - expectedDelay
        // Detections firing more than 1.5s later than configured are reported as warnings
        if (difference > 1_500) {
            XMediatorLogger.warning(logCategory) {
                missingWarningMessage(
                    detection = detection,
                    realDelay = realDelay,
                    configuredDelay = configuredDelay,
                    delayed = delayed
                )
            }
        } else {
            XMediatorLogger.debug(logCategory) {
                missingDebugMessage(
                    delayed = delayed,
                    realDelay = realDelay,
                    detection = detection
                )
            }
        }
    }

    /**
     * These builders name the constructor's activity, while the pause and resume builders take the
     * activity passed in.
     */
    private fun activityNotValidMessage(): String =
        "$tag Activity ${activity.javaClass.name} is not in a valid state. Won't start detector."

    private fun registeredMessage(): String =
        "$tag Registered for ${activity.javaClass.name} with close delay $closeDelay and show delay $showDelay"

    private fun unregisteredMessage(): String = "$tag Unregistered"

    private fun pauseMessage(activity: Activity): String =
        "$tag onPause for ${activity.javaClass.name}"

    private fun registerFailedMessage(exception: Exception): String =
        "$tag Failed to register: " + exception.message

    private fun unregisterFailedMessage(exception: Exception): String =
        "$tag Failed to unregister: " + exception.message

    private fun resumedAfterPauseMessage(activity: Activity): String =
        "$tag onActivityResumed (was paused) for ${activity.javaClass.name}"

    private fun notResumedMessage(): String =
        "$tag Activity is not resumed. Won't start detector."

    private fun missingWarningMessage(
        detection: String,
        realDelay: Long,
        configuredDelay: Long,
        delayed: Long
    ): String =
        "$tag Missing $detection detected after ${realDelay}ms (configured: ${configuredDelay}ms, actually delayed: ${delayed})"

    private fun missingDebugMessage(
        delayed: Long,
        realDelay: Long,
        detection: String
    ): String =
        "$tag Missing $detection detected after ${realDelay}ms (actually delayed: ${delayed})"

    companion object {
        // The log texts of the activity's pause and resume, as ActivityDetectorTask reads them.
        @JvmStatic
        fun pauseMessage(owner: FullscreenEventTimeoutDetectorFullscreen, activity: Activity) = owner.pauseMessage(activity)

        @JvmStatic
        fun resumedAfterPauseMessage(owner: FullscreenEventTimeoutDetectorFullscreen, activity: Activity) = owner.resumedAfterPauseMessage(activity)
    }
}
