package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/** The consent strings a CMP stored (IAB TCF, US privacy, additional consent); null when absent. */
data class ConsentSettings(
    val gdprApplies: Int?,
    val iabTCString: String?,
    val iabUSPString: String?,
    val iabAddtlConsentStringV2: String?
)

/** The consent as a request goes out under: the app's information, the CMP strings, the area. */
data class ConsentStatus(
    val information: ConsentInformation,
    val settings: ConsentSettings,
    val economicArea: String?,
    val cmpAutomationResult: CMPAutomationResult?
)
