/*
 * Appends a placement's waterfall eCPM to the recorder's in-memory history, then runs the result
 * job on the context of the recorder's active job, if there is one.
 */
package com.drabenex.xmediator.core.domain.stats

import kotlinx.coroutines.withContext
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentLinkedQueue

internal class AddWaterfallResultAction(
    private val recorder: StatsRecorder,
    private val result: StatsWaterfallResult
) {

    suspend operator fun invoke(): Unit? {
        val sessionAccess = recorder.stats
        val ecpm = result.placementId to result.ecpm

        sessionAccess.ecpmHistory.getOrPut(ecpm.first) { ConcurrentLinkedQueue() }.also { queue ->
            queue.add(ecpm.second)
            // Keeps the newest 100 values per placement: adding a 101st drops the oldest.
            if (queue.size > 100) queue.poll()
        }

        // With no active job, only the history changes and null is returned; otherwise Unit is
        // returned even if the job throws, since errors are only logged.
        val activeJob = recorder.activeJob ?: return null
        try {
            withContext(activeJob.context) {
                AddWaterfallResultJob(result, activeJob).run()
            }
        } catch (error: Throwable) {
            XMediatorLogger.warning { error.toString() }
            XMediatorLogger.debug { error.stackTraceToString() }
        }
        return Unit
    }
}
