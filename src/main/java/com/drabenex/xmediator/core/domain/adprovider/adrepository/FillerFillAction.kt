/*
 * Handles a fill request for the default filler service. Only a LAZY entry for the key changes: it
 * becomes IDLE with HIGH priority and a fresh timestamp. Other statuses and unknown keys are left
 * as they are, and the cancel-retry-and-fill step runs in every case.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger

// ============== FILL ==============

internal suspend fun AdRepositoryFillerServiceDefault.fillFillerEntry(
    adKey: String
) {
    AdLogger.e(fillerTag) { describeFill(adKey) }
    fillerState.states[adKey]?.let { entry ->
        when {
            (entry.status == FillerState.Status.LAZY) -> {
                fillerState.states[entry.key] = entry.copy(
                    status = FillerState.Status.IDLE,
                    priority = FillerState.Priority.HIGH,
                    timestamp = fillerState.clock.now()
                )
            }
        }
    }
    AdRepositoryFillerServiceDefault.cancelRetryAndFill(this)
}
