/*
 * Handles closing an ad for the default filler service by rewriting that key's state entry, then
 * runs the service's cancel-retry-and-fill step. A WAITING entry goes back to IDLE with HIGH
 * priority. For any other status, the entry changes only when the reset toggle is on. A key with
 * no entry changes no state but still triggers the step.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.utils.XMediatorToggles

// ============== CLOSE ==============

internal suspend fun AdRepositoryFillerServiceDefault.closeFillerEntry(
    adKey: String
) {
    AdLogger.e(fillerTag) { describeClose(adKey) }
    fillerState.states[adKey]?.let { entry ->
        when {
            entry.status == FillerState.Status.WAITING -> {
                // Each rewrite stamps the current clock time into the entry's timestamp.
                fillerState.states[entry.key] = entry.copy(
                    status = FillerState.Status.IDLE,
                    priority = FillerState.Priority.HIGH,
                    timestamp = fillerState.clock.now()
                )
            }

            XMediatorToggles.adRepositoryResetRetryOnClose -> {
                // Entries that ended without an ad get a high priority retry, keeping their status
                if (
                    (entry.priority == FillerState.Priority.NO_FILL) ||
                    (entry.priority == FillerState.Priority.FAILED)
                ) {
                    fillerState.states[entry.key] = entry.copy(
                        priority = FillerState.Priority.HIGH,
                        timestamp = fillerState.clock.now()
                    )
                }
            }
        }
    }
    AdRepositoryFillerServiceDefault.cancelRetryAndFill(this)
}
