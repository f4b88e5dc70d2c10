/*
 * Keeps a native ad slot refreshed: it loads a fresh ad from the factory and hands it to
 * adPresenter only after the load has produced a ready ad and a refresh timer has elapsed.
 * configure chooses the mode from the RefreshPolicy. A millisecond policy arms a timer and starts
 * the first load. Any other policy loads once, and only when autoload is enabled. Failed loads are
 * retried through the backoff scheduler. The coroutines share currentAd and autorefreshElapsed,
 * and presentPendingAd consumes both together.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.DefaultRefreshTimerFactory
import com.drabenex.xmediator.core.domain.banner.BannerSizeResolver2
import com.drabenex.xmediator.core.domain.banner.RefreshPolicy
import com.drabenex.xmediator.core.domain.banner.RefreshTimer
import com.drabenex.xmediator.core.domain.core.BackoffScheduler
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class NativeAutorefreshManager(
    private val nativeAdFactory: ImpressionJob,
    private val refreshTimerFactory: DefaultRefreshTimerFactory,
    private val retryLoad: BackoffScheduler,
    @JvmField val adTypeLogger: AdTypeLogger,
    private val autoloadEnabled: Boolean
) {

    private val uuidGenerator = RandomIdGenerator()
    private val coroutineDispatchers = CoroutineDispatchers()
    var adPresenter: NativeAdPresentationListener? = null

    /**
     * The handler receives this manager, and both the scope and the timer context include it, so
     * uncaught coroutine failures reach it.
     */
    private val exceptionHandler = NativeCoroutineErrorHandler(CoroutineExceptionHandler.Key, this)
    /**
     * SupervisorJob keeps one failed load or present from cancelling sibling coroutines launched
     * on this scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + coroutineDispatchers.ui + exceptionHandler
    )

    private var autorefreshTimer: RefreshTimer? = null
    /**
     * Set when the timer elapses and cleared only when an ad is handed over, so a timer that fires
     * during a load waits for that load.
     */
    private var autorefreshElapsed = false
    private var currentAd: NativeAd? = null

    fun configure(autorefreshTime: RefreshPolicy, viewable: BannerSizeResolver2) {
        adTypeLogger.log(Level.DEBUG) { configureMessage(autorefreshTime) }

        when (autorefreshTime) {
            is RefreshPolicy.Milliseconds -> {
                // The timer gets its own SupervisorJob on the main dispatcher rather than a child
                // of scope's job, and it is given viewable's beingShownFlow.
                autorefreshTimer = refreshTimerFactory.create(
                    SupervisorJob() + coroutineDispatchers.main + exceptionHandler,
                    "Native-Autorefresh",
                    uuidGenerator.generateId(),
                    viewable.beingShownFlow
                ).apply {
                    // a timer that has already finished runs the callback right away
                    onTimeout = { NativeInfoInvoker(this@NativeAutorefreshManager, 1).invoke(); Unit }.let { closure ->
                        if (finished) closure.invoke()
                        closure
                    }
                    schedule(autorefreshTime.refreshMillis)
                }

                // The first ad loads right away while the timer counts down; whichever of the two
                // finishes last triggers the hand-over in presentPendingAd.
                val ad = nativeAdFactory.createAd()
                currentAd = ad
                scope.launch {
                    loadAutoRefreshAd(ad)
                    presentPendingAd()
                }
            }

            else -> {
                // No timer is kept here, so nothing in this branch schedules a refresh.
                autorefreshTimer = null
                if (autoloadEnabled) {
                    adTypeLogger.log(Level.DEBUG) { autoloadMessage() }
                    val ad = nativeAdFactory.createAd()
                    currentAd = ad
                    scope.launch {
                        loadAutoRefreshAd(ad)
                        presentPendingAd()
                    }
                }
            }
        }
    }

    /** Starts the refresh of the ad shown in [viewable] (Native's autorefreshController). */
    fun start(autorefresher: RefreshPolicy, viewable: BannerSizeResolver2) = configure(autorefresher, viewable)

    private fun startAutorefreshLoop() {
        scope.launch {
            onAutorefreshTimerElapsed()
        }
    }

    /**
     * Replaces currentAd with a new, unloaded ad, dropping the reference to the previous one, then
     * loads it and tries to present it.
     */
    private fun prepareNextAd() {
        val ad = nativeAdFactory.createAd()
        currentAd = ad
        scope.launch {
            loadAutoRefreshAd(ad)
            presentPendingAd()
        }
    }

    /**
     * Presents only when all three conditions hold. For example, if the timer fires at 30 s while
     * the ad is still loading, the flag stays set and the hand-over happens when the load ends.
     * The flag and currentAd are cleared before the presenter is called, so the same ad is not
     * presented twice.
     */
    private suspend fun presentPendingAd() {
        val ad = currentAd

        if (autorefreshElapsed && ad != null && ad.isReady()) {
            adTypeLogger.log(Level.INFO) { refreshingAdMessage() }
            autorefreshElapsed = false
            currentAd = null
            adPresenter?.shouldPresentAd(ad)
        }
    }

    /**
     * A success resets the backoff scheduler's timer; a failure hands the retry callback to the
     * scheduler instead of reloading here.
     */
    private suspend fun loadAutoRefreshAd(ad: NativeAd) {
        adTypeLogger.log(Level.DEBUG) { NativeAdInvoker(ad, 1).invoke() as String }

        when (val either = ad.load()) {
            is Either.Success -> {
                adTypeLogger.log(Level.DEBUG) { NativeAdInvoker(ad, 2).invoke() as String }
                retryLoad.resetTimer()
            }

            is Either.Error -> {
                adTypeLogger.log(Level.DEBUG) { loadAutorefreshFailureMessage(ad, either) }
                retryLoad { NativeInfoInvoker(this@NativeAutorefreshManager, 0).invoke() }
            }
        }
    }

    /**
     * Readiness is only logged. The flag is set either way, so an ad that is not yet ready is
     * presented when its load completes.
     */
    private suspend fun onAutorefreshTimerElapsed() {
        (currentAd?.isReady() ?: false)
            .also {
                adTypeLogger.log(Level.DEBUG) { autorefreshElapsedMessage(it) }
            }
        autorefreshElapsed = true
        presentPendingAd()
    }

    companion object {

        private fun configureMessage(autorefreshTime: RefreshPolicy): String =
            "Configure autorefresh. { autorefreshTime: $autorefreshTime }"

        private fun autoloadMessage(): String =
            "Autoload."

        @JvmStatic
        fun autorefreshLoadSuccessMessage(ad: NativeAd): String =
            "Load autorefresh success { na_id: ${ad.uuid} }"

        private fun refreshingAdMessage(): String =
            "Refreshing ad."

        @JvmStatic
        fun loadingAutorefreshMessage(ad: NativeAd): String =
            "Loading autorefresh. { na_id: ${ad.uuid} }"

        private fun loadAutorefreshFailureMessage(ad: NativeAd, either: Either<*, Unit>): String =
            "Load autorefresh failure. { na_id: ${ad.uuid}, error: ${(either as Either.Error).error} }"

        private fun autorefreshElapsedMessage(isReady: Boolean): String =
            "Autorefresh timer elapsed. { isReady: $isReady }"

        // The timer's and the retry's callbacks, as NativeInfoInvoker runs them (Unit as an object for Java).
        @JvmStatic
        fun prepareNextAd(manager: NativeAutorefreshManager): Any = manager.prepareNextAd()

        @JvmStatic
        fun startAutorefreshLoop(manager: NativeAutorefreshManager): Any = manager.startAutorefreshLoop()

    }
}
