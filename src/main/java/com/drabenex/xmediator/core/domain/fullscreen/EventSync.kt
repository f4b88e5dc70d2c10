/*
 * Holds back an ad's close action until its required events have arrived: impression, plus earned
 * reward for rewarded ads. If they never arrive, the close runs anyway after a short wait. close
 * stores the action and either runs it at once or starts a wait on the IO scope. onEvent releases
 * a held close as soon as the set is complete. Either way finish is the single exit that runs the
 * action.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EventSync(
    private val adType: AdType,
    private val dispatchers: CoroutineDispatchers
) {

    /**
     * A held close runs after this wait regardless; zero would make close finish at once without
     * waiting.
     */
    private val timeoutMillis: Long = 250

    private val logTag = Category("EVENT-SYNC")

    private val scope = CoroutineScope(dispatchers.io + SupervisorJob())

    private val requiredEvents = when (adType) {
        AdType.REWARDED -> setOf(AdEventType.Impression, AdEventType.EarnedReward)
        else -> setOf(AdEventType.Impression)
    }

    private val receivedEvents = mutableSetOf<AdEventType>()

    private var pendingClose: (() -> Unit)? = null
    private var closeJob: Job? = null

    fun close(instance: InternalInstanceResult.InstanceSuccess?, action: () -> Unit) {
        // A second close while one is held is ignored, so each held action runs only once.
        if (pendingClose != null) return

        pendingClose = action

        // Events that arrived before close count here, since receivedEvents is cleared only in
        // finish.
        val missingEvents = requiredEvents.isNotEmpty() && !receivedEvents.containsAll(requiredEvents)

        if (missingEvents) {
            if (timeoutMillis > 0) {
                XMediatorLogger.warning(logTag) { describeEarlyClose(instance) }

                closeJob?.cancel()
                closeJob = scope.launch {
                    delay(timeoutMillis)
                    XMediatorLogger.warning(logTag) { describeMissingEvents(instance) }
                    // The wait runs on IO, but the close action itself runs on the main
                    // dispatcher.
                    withContext(dispatchers.main) {
                        finish()
                    }
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Records an event of the shown ad; a close held back for it goes on once every required event came.
     */
    fun onEvent(event: AdEventType) {
        receivedEvents += event
        if (pendingClose != null && receivedEvents.containsAll(requiredEvents)) finish()
    }

    private fun describeEarlyClose(instance: InternalInstanceResult.InstanceSuccess?): String {
        return "(${adType.value}) Close received before required events ${instance.describeMediation()}"
    }

    private fun describeMissingEvents(instance: InternalInstanceResult.InstanceSuccess?): String {
        return "(${adType.value}) Close is emitted without all required events ${instance.describeMediation()}"
    }

    private fun finish() {
        closeJob?.cancel()
        closeJob = null

        // Taking the action out before invoking it means an onEvent during the action cannot run
        // it a second time.
        val action = pendingClose
        pendingClose = null
        action?.invoke()

        // Clearing after the action means the next close must receive its required events anew.
        receivedEvents.clear()
    }

    /**
     * A null instance yields an empty suffix.
     */
    private fun InternalInstanceResult.InstanceSuccess?.describeMediation(): String = if (this != null) {
        "- Mediation: ${this.mediation.name} - Ad network: ${this.adNetworkName()} - Instance id : ${this.instance.id}"
    } else ""
}
