/*
 * Records an event-viewer entry stamped with the current time, but only when the feature toggle is
 * on and either the debugging suite was opened or the device is a test device; otherwise the call
 * returns without saving. The caller supplies uuid, lifecycle id and type, while session,
 * placement, ad type, load result and show details come from the payload.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository

class SaveViewerEvent(
    private val timeProvider: TimeProvider,
    private val eventViewerRepository: EventViewerRepository,
    private val testDeviceSettingsRepository: TestDeviceSettingsRepository,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    ) {
    suspend fun execute(uuid: String?, lifecycleId: String?, type: ViewerEvent.Type, payload: EventPayload) {
        // The toggle is checked first, so neither repository is queried while the viewer is
        // disabled.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled.not()) return
        // Events are only kept once the suite was opened or on a test device
        if (debuggingSuiteRepository.wasDebuggingSuiteOpened() || testDeviceSettingsRepository.isTestDevice()) {
            // The timestamp comes from the injected time provider at save time, not from the
            // payload.
            val event = ViewerEvent(
                timestamp = timeProvider.now(),
                sessionId = payload.sessionId,
                placementId = payload.placementId,
                uuid = uuid,
                lifecycleId = lifecycleId,
                type = type,
                adType = payload.adType,
                loadResult = payload.loadResult,
                showDetails = payload.showDetails
            )
            eventViewerRepository.saveEvent(event)
        }
    }
}
