package com.drabenex.xmediator.consent

import com.drabenex.xmediator.consent.domain.ConsentStorage
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Passes reads through to ConsentResolver, except when a toggle is on and no TC string has been
 * stored. Then the CMP repository answers instead.
 */
internal class ConsentProvider(
    private val consentResolver: ConsentResolver,
    private val cmpEnrichedConsentRepository: LocalCMPEnrichedConsentRepository
) : ConsentStorage {
    override fun getTcfString(): String? {
        return consentResolver.getTcfString()
    }

    override fun getUsPrivacyString(): String? {
        return consentResolver.getUsPrivacyString()
    }

    override fun getAdditionalConsent(): String? {
        return consentResolver.getAdditionalConsent()
    }

    override fun getVendorConsent(vendorId: Int): Boolean? {
        // With no TC string, every vendor gets the same answer: the CMP's hasUserConsent.
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled && consentResolver.getTcfString() == null) {
            cmpEnrichedConsentRepository.current().information.hasUserConsent
        } else {
            consentResolver.getVendorConsent(vendorId)
        }
    }

    override fun getPurposeConsent(purposeId: Int): Boolean? {
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled && consentResolver.getTcfString() == null) {
            cmpEnrichedConsentRepository.current().information.hasUserConsent
        } else {
            consentResolver.getPurposeConsent(purposeId)
        }
    }

    override fun getVersion(): Int {
        // Maps countryCode "eea" to 1 and any other code to 0. A null code gives -1, the same
        // unknown marker ConsentResolver uses.
        return if (XMediatorToggles.gdprAppliesByEconomicAreaEnabled && consentResolver.getTcfString() == null) {
             cmpEnrichedConsentRepository.current().economicArea?.let { if (it == "eea") 1 else 0 } ?: -1
        } else {
            consentResolver.getVersion()
        }
    }
}
