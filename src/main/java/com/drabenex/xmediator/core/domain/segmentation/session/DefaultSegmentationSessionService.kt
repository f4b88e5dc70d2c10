/*
 * Records ad segmentation stats per session. start stores the current session, registers a
 * session-manager observer and follows app visibility to run or halt a periodic updater.
 * Impressions and closes count toward whatever session the session manager reports when the call
 * is made, and report queries read straight from the session repository. The updater shares state
 * through the executor: onTick is set before the executor starts with the loaded interval, and
 * both are torn down together when the app goes to background. The save from start and the tick
 * updates are launched on the IO dispatcher inside the given scope.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionConfiguration
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionConfigurationRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.segmentation
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class DefaultSegmentationSessionService(
    @JvmField val scope: CoroutineScope,
    private val appVisibilityState: AppVisibilityState,
    private val executorService: ScheduledExecutorState,
    private val sessionManager: SessionManager2,
    private val segmentationSessionRepository: SegmentationSessionRepository,
    private val segmentationSessionConfigurationRepository: SegmentationSessionConfigurationRepository,
    @JvmField val dispatchers: CoroutineDispatchers
) : SegmentationSessionService {

    override fun start() {
        XMediatorLogger.info(Category.segmentation) { "Segmentation service started" }

        // The save is launched, not awaited, so it may finish after the observer and the
        // visibility collector are already in place.
        createNewSession()

        sessionManager.observers += SessionStarter(this)

        // Every emission other than Background starts the updater again, reassigning onTick and
        // launching another executor start. The collector lives as long as scope, so cancelling
        // scope ends visibility tracking.
        appVisibilityState.visibilityFlow.onEach { visibility ->
            when (visibility) {
                AppVisibility.Background -> stopSessionUpdater()
                else -> startSessionUpdater()
            }
        }.launchIn(scope)
    }

    override suspend fun trackImpression(
        type: AdType,
        value: Float
    ) {
        XMediatorLogger.info(Category.segmentation) { "Impression tracked: $type, $value" }
        // The session is looked up at call time, so an impression recorded just after a session
        // change counts toward the new session.
        segmentationSessionRepository.trackImpression(sessionManager.currentSession(), type, value)
    }

    override suspend fun trackClose(
        type: AdType,
        durationMs: Long
    ) {
        XMediatorLogger.info(Category.segmentation) { "Close tracked: $type, $durationMs" }
        segmentationSessionRepository.trackClose(sessionManager.currentSession(), type, durationMs)
    }

    /**
     * Only reads: it returns the repository's nullable report for the range from startTimeMs to
     * endTimeMs.
     */
    override suspend fun updateSessionTimes(startTimeMs: Long, endTimeMs: Long): SessionStatsReport? {
        return segmentationSessionRepository.getReport(startTimeMs, endTimeMs)
    }

    override suspend fun loadSession(): SessionStatsReport? {
        return segmentationSessionRepository.getLifetimeReport()
    }

    /**
     * Only reads the report for the given session id; nothing is stored here.
     */
    override suspend fun saveSessionId(sessionId: String): SessionStatsReport? {
        return segmentationSessionRepository.getReport(sessionId)
    }

    override suspend fun saveConfiguration(configuration: SessionConfiguration) {
        XMediatorLogger.info(Category.segmentation) { "Saving configuration: $configuration" }
        segmentationSessionConfigurationRepository.save(configuration)
    }

    private fun createNewSession() {
        scope.launch(dispatchers.ioContext) { saveCurrentSession() }
    }

    /** Stores the session manager's current session as a new one (SessionStarter's coroutine runs it too). */
    suspend fun saveCurrentSession() {
        val session = sessionManager.currentSession()
        XMediatorLogger.debug(Category.segmentation) { "Creating new session: ${session.id}" }
        segmentationSessionRepository.addNewSession(session)
    }

    private fun startSessionUpdater() {
        XMediatorLogger.debug(Category.segmentation) { "Starting session updater" }

        // Refreshes the stored current session on every executor tick.
        executorService.onTick = {
            scope.launch(dispatchers.ioContext) {
                segmentationSessionRepository.updateSession(sessionManager.currentSession())
            }
        }

        // The configuration is loaded off the main thread before the executor starts, and its
        // interval is both the first delay and the period, so 30000 ms gives a first tick after 30
        // s and then one every 30 s.
        scope.launch(dispatchers.ioContext) {
            val configuration = segmentationSessionConfigurationRepository.load()
            executorService.startExecutor(configuration.intervalUpdateTimeMs, configuration.intervalUpdateTimeMs, TimeUnit.MILLISECONDS)
        }
    }

    private fun stopSessionUpdater() {
        XMediatorLogger.debug(Category.segmentation) { "Stopping session updater" }
        // The callback is cleared together with the stop, so a later start must assign onTick
        // again, which startSessionUpdater always does first.
        executorService.onTick = null
        executorService.stopExecutor()
    }
}
