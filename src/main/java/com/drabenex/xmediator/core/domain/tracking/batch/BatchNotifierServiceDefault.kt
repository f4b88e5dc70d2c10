/*
 * Collects tracking events into a pending set and uploads them in batches through the events API.
 * addEvent stores each event, then either sends at once or arms a single idle timer that sends
 * whatever is pending when it fires. sendEvents swaps the pending set for an empty one and builds
 * a BatchRequest from the captured events, app details, session stats and debug flags. It posts
 * the request on a background coroutine; on an error response the events return to the pending set
 * and the timer is re-armed.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.buffer.utils.Timer2
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.debugSettingsOf
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsSource
import com.drabenex.xmediator.core.domain.tracking.ParameterMap
import com.drabenex.xmediator.core.domain.tracking.adopportunity.BatchAdOpportunityFunction
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.infrastructure.repositories.BatchEventsApiHolder
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicReference

internal class BatchNotifierServiceDefault(
    val configuration: ParameterMap,
    private val notifierRepository: BatchEventsApiHolder,
    private val batchRequestFactory: BatchRequestFactory,
    private val dispatchers: CoroutineDispatchers,
    private val behavioralStatsService: SessionStatsSource,
) : BatchNotifierService {

    /**
     * Non-null while a delayed send is scheduled; startIdleTimer checks it to avoid scheduling a
     * second one, and sendEvents clears it.
     */
    private var idleTimer: Timer2? = null
    private val timeProvider: TimeProvider = SystemTimeProvider()
    /**
     * SupervisorJob keeps one failed send coroutine from cancelling the scope and the sends that
     * follow.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.background)
    /**
     * The AtomicReference lets sendEvents take the whole set and install a fresh one in one step.
     * With no comparator, the skip-list set needs Comparable items, keeps them sorted and drops
     * ones that compare equal.
     */
    private val pendingEvents = AtomicReference(ConcurrentSkipListSet<BatchEventItem>())

    override fun addEvent(event: BatchEventItem) {
        XMediatorLogger.info(TAG) { BatchAdOpportunityFunction(event, 1).invoke() as String }
        pendingEvents.get().add(event)

        val eventType = event.type
        val adType = when (val kind = event.kind) {
            is BatchEventKind.ShownEventKind -> kind.adType
            is BatchEventKind.OtherEventKind -> kind.adType
        }
        // A configured event type sends at once unless banner filtering is on and the ad is a
        // banner. Such banners and unconfigured types send only when the pending count is a
        // multiple of batchSize: with batchSize 5, the fifth pending event sends, the first four
        // only arm the timer.
        val shouldSend = when {
            eventType in configuration.eventTypes -> when {
                !configuration.filterBanners -> true
                adType != AdType.BANNER -> true
                else -> pendingEvents.get().size % configuration.batchSize == 0
            }

            else -> pendingEvents.get().size % configuration.batchSize == 0
        }
        // The timer is not restarted if one is already pending, so the delay runs from the first
        // unsent event.
        if (!shouldSend) {
            startIdleTimer()
            return
        }
        XMediatorLogger.info(TAG) { conditionMetMessage() }
        sendEvents()
    }

    private fun startIdleTimer() {
        if (idleTimer != null) return
        idleTimer = Timer2(dispatchers.background)
        XMediatorLogger.info(TAG) { sleepingMessage() }
        // When idleMillis elapses, the timer sends whatever is pending, even if that is fewer than
        // batchSize events.
        idleTimer?.schedule(configuration.idleMillis) {
            XMediatorLogger.info(TAG) { finishedSleepingMessage() }
            sendEvents()
        }
    }

    private fun sendEvents() {
        // A scheduled delayed send is cancelled first, since this call takes every pending event;
        // the next unsent event arms a fresh timer.
        idleTimer?.cancel()
        idleTimer = null

        val batch = try {
            // getAndSet hands the old set to this batch, so events added afterward go to the next
            // one.
            val capturedEvents = pendingEvents.getAndSet(ConcurrentSkipListSet()).toList()
            if (capturedEvents.isEmpty()) {
                return
            }

            createBatchRequest(capturedEvents)
        } catch (e: Exception) {
            XMediatorLogger.error(TAG) { batchErrorMessage(e) }
            return
        }
        // The upload runs on the background scope, so callers of addEvent don't wait for it.
        scope.launch {
            XMediatorLogger.info(TAG) { sendingMessage(batch) }
            when (val result = notifierRepository.sendBatch(batch)) {
                is Either.Error -> {
                    val failure = result.error
                    XMediatorLogger.info(TAG) { failureMessage(batch, failure) }
                    // Put the events back so they are retried after the idle delay
                    pendingEvents.get().addAll(batch.events)
                    // The retry waits idleMillis; if a timer already exists, it is kept.
                    startIdleTimer()
                    error(failure)
                }

                is Either.Success -> success(result.value)
            }
        }
    }

    /**
     * appFormat and experiments keep their defaults; test and verbose are both read from the init
     * params' debug settings.
     */
    private fun createBatchRequest(events: List<BatchEventItem>) =
        BatchRequest(
            events.toList(),
            timeProvider.currentTimeMillis(),
            appDetails = batchRequestFactory.appDetails,
            behavioralStatsReportTimeSeries = behavioralStatsService.getCurrentSession(),
            test = debugSettingsOf(AdapterRepository.initParams).test,
            verbose = debugSettingsOf(AdapterRepository.initParams).verbose,
        )

    companion object {
        // JvmStatic exposes this formatter as a static method to Java callers.
        @JvmStatic
        fun appendingEventMessage(event: BatchEventItem) =
            "Appending event: ${event.type.name}, id = ${event.id}"
    }
}

private val TAG = BatchEventUtils.TAG

private fun conditionMetMessage() =
    "Condition met, trying to send events"

/**
 * An extension so the message can read the service's idleMillis.
 */
private fun BatchNotifierServiceDefault.sleepingMessage() =
    "Sleeping for ${configuration.idleMillis} millis"

private fun finishedSleepingMessage() =
    "Finished sleeping, trying to send events"

private fun batchErrorMessage(exception: Exception) =
    "Error sending batch: $exception"

private fun sendingMessage(batch: BatchRequest) =
    "Send ${batch.events.size} events: [${BatchEventUtils.formatEvents(batch.events)}]"

private fun failureMessage(batch: BatchRequest, failure: HttpError) =
    "Batch of ${batch.events.size} events failed: $failure"
