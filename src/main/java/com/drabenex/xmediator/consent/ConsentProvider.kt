/*
 * Answers consent queries through a ConsentResolver, and can switch to the local CMP enriched
 * consent repository when a toggle is on and no TC string is stored. The string getters always
 * pass through to the resolver. With hasConsentByHasUserConsentEnabled, vendor and purpose consent
 * fall back to the repository's hasUserConsent. With gdprAppliesByEconomicAreaEnabled, the version
 * is derived from the repository's economic area.
 */
package com.drabenex.xmediator.consent

import com.drabenex.xmediator.consent.domain.ConsentStorage
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.concurrent.atomic.AtomicReference

internal class ConsentProvider(
    private val consentResolver: ConsentResolver,
    private val cmpEnrichedConsentRepository: LocalCMPEnrichedConsentRepository
) : ConsentStorage {
    /** The CMP strings as stored: additional consent (AC), TC and US privacy. */
    class Storage(
        val acString: AtomicReference<String>,
        val tcString: AtomicReference<String>,
        val usPrivacyString: AtomicReference<String>
    )

    /**
     * Passes the resolver's own AtomicReference objects, so values the reader later sets on the
     * resolver are visible through this storage without copying.
     */
    val consentStorage = Storage(consentResolver.addtlConsent, consentResolver.tcString, consentResolver.uspString)

    /** Whether the AC string lists [vendorId]; null while there is no AC string. */
    fun hasAcConsent(vendorId: Int): Boolean? = consentResolver.getPurposeConsent(vendorId)

    /** Whether the TC string gives [vendorId] consent; null while there is no TC string. */
    fun hasTcConsent(vendorId: Int): Boolean? = consentResolver.getVendorConsent(vendorId)

    /** IABTCF_gdprApplies as stored: 1, 0, or -1 while unknown. */
    fun gdprApplies(): Int = consentResolver.gdprApplies.get()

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
        // With the toggle on and no TC string, every vendorId gets the same answer, the
        // repository's hasUserConsent.
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled && consentResolver.getTcfString() == null) {
            cmpEnrichedConsentRepository.current().information.hasUserConsent
        } else {
            consentResolver.getVendorConsent(vendorId)
        }
    }

    override fun getPurposeConsent(purposeId: Int): Boolean? {
        // Same fallback as getVendorConsent; otherwise the resolver checks purposeId as a string
        // against the decoded additional-consent vendor ids.
        return if (XMediatorToggles.hasConsentByHasUserConsentEnabled && consentResolver.getTcfString() == null) {
            cmpEnrichedConsentRepository.current().information.hasUserConsent
        } else {
            consentResolver.getPurposeConsent(purposeId)
        }
    }

    override fun getVersion(): Int {
        return if (XMediatorToggles.gdprAppliesByEconomicAreaEnabled && consentResolver.getTcfString() == null) {
             // Maps economic area onto the gdprApplies scale: "eea" gives 1, any other area gives
             // 0, and a null area gives -1, the same as the unknown value.
             cmpEnrichedConsentRepository.current().economicArea?.let { if (it == "eea") 1 else 0 } ?: -1
        } else {
            consentResolver.getVersion()
        }
    }
}
