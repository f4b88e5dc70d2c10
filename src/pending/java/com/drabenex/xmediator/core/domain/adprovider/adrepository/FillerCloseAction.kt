package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdLogger
import com.drabenex.xmediator.core.utils.XMediatorToggles

// ============== CLOSE ==============

internal suspend fun AdRepositoryFillerServiceDefault.closeFillerEntry(
    adKey: String
) {
    AdLogger.e(fillerTag) { describeClose(adKey) }
    fillerState.entries[adKey]?.let { entry ->
        when {
            // This branch is checked first. A waiting entry always becomes idle with high
            // priority, whatever the toggle says.
            entry.status == FillerEntryStatus.WAITING -> {
                fillerState.entries[entry.key] = entry.copy(
                    status = FillerEntryStatus.IDLE,
                    priority = FillPriority.HIGH,
                    time = fillerState.clock.now()
                )
            }

            // This only runs when the toggle is on. Entries with other priorities keep their
            // priority and time.
            XMediatorToggles.adRepositoryResetRetryOnClose -> {
                // Entries that ended without an ad get a high priority retry, keeping their status
                if (
                    (entry.priority == FillPriority.NO_FILL) ||
                    (entry.priority == FillPriority.FAILED)
                ) {
                    fillerState.entries[entry.key] = entry.copy(
                        priority = FillPriority.HIGH,
                        time = fillerState.clock.now()
                    )
                }
            }
        }
    }
    // This runs even when adKey has no entry or nothing changed.
    cancelRetryAndFill()
}
