/*
 * Builds the consent status handed to adapters. It combines the repository's consent information,
 * economic area and CMP automation result with IAB consent strings read from the resolver. get
 * loads the information first and may read the DataStore.
 */
package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class LocalCMPEnrichedConsentRepository(
    private val consentInformationRepository: ConsentInformationRepository,
    private val consentResolver: ConsentResolver
) {

    private fun consentSettings() = if (XMediatorToggles.isCMPConsentStringEnabled) {
        // Negative values become null, so -1 gives null while 0 and 1 pass through.
        val gdprApplies = consentResolver.gdprApplies.get().takeIf { it >= 0 }
        ConsentSettings(
            gdprApplies = gdprApplies,
            iabTCString = consentResolver.tcString.get(),
            iabUSPString = consentResolver.uspString.get(),
            iabAddtlConsentStringV2 = consentResolver.addtlConsent.get()
        )
    } else {
        // With the toggle off, the resolver is never read and every field is null.
        ConsentSettings(
            gdprApplies = null,
            iabTCString = null,
            iabUSPString = null,
            iabAddtlConsentStringV2 = null
        )
    }

    suspend fun get(): ConsentStatus = ConsentStatus(
        information = consentInformationRepository.loadConsentInformation(),
        settings = consentSettings(),
        economicArea = consentInformationRepository.economicArea(),
        cmpAutomationResult = consentInformationRepository.cmpAutomationResult()
    )

    /** The consent an adapter gets: the loaded information and the economic area. */
    suspend fun getConsent(): AdapterConsent = get().let { AdapterConsent(it.information, it.economicArea?.let(::EconomicArea)) }

    // Builds the status from the already cached consent information, without loading it
    fun current(): ConsentStatus = ConsentStatus(
        information = consentInformationRepository.consentInformation,
        settings = consentSettings(),
        economicArea = consentInformationRepository.economicArea(),
        cmpAutomationResult = consentInformationRepository.cmpAutomationResult()
    )
}
