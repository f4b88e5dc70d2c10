/*
 * Holds the outcome of one consent-automation run: a status plus the provider name, provider
 * version and ad-request permission recorded when the run ended.
 */
package com.drabenex.xmediator.core.domain.cmp

data class CMPAutomationResult(
    val status: AutomationStatus,
    val cmpProviderName: String?,
    val cmpProviderVersion: String?,
    val canRequestAds: Boolean?
) {

    /**
     * Each status pairs a fixed numeric code with readable text, and the automation service puts
     * that text into its completion log line.
     */
    sealed class AutomationStatus(val description: String, val code: Int) {

        object ConsentGathered : AutomationStatus("Consent gathered successfully.", 1)

        object ConsentAlreadyGathered : AutomationStatus("Consent already gathered on a previous session.", 2)

        object InvalidClassname : AutomationStatus("Invalid classname.", 3)

        object ConsentUpdateFailed : AutomationStatus("Failed to update consent requirements.", 4)

        object ConsentGatherFailed : AutomationStatus("Failed to gather user consent.", 5)
    }
}
