/*
 * Blanks the advertising identifier in device info when the locally stored consent marks the user
 * as child-directed, and otherwise passes the info through unchanged.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.xmediator.core.domain.consent.ChildDirectedClearProcessor
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

class ChildDirectedClearProcessorDefault(private val consentRepository: LocalCMPEnrichedConsentRepository): ChildDirectedClearProcessor {
    /**
     * Only an explicit true counts, so a null child-directed flag leaves ifa as it was.
     */
    override suspend fun clearDevice(trackingInfo: DeviceInfo2): DeviceInfo2 =
        if (consentRepository.getConsentStatus().consentConfiguration.isChildDirected() == true) {
            trackingInfo.copy(
                ifa = "",
            )
        } else {
            trackingInfo
        }

}
