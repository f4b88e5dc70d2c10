package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.ConsentProvider
import com.drabenex.xmediator.core.di.CappingDependencies

/**
 * Obtains IAB consent strings
 */
object ConsentUtils {
    /**
     * The provider is fetched once, when this object is first used. Every member reads through
     * this same instance.
     */
    private val consentManager: ConsentProvider = CappingDependencies.consentManager

    /**
     * Read from consent storage on each access, not cached here, so later updates to storage are
     * seen. Null when storage holds no string.
     */
    @JvmStatic
    val acString: String? get() = consentManager.consentStorage.acString.get()

    /**
     * Read from storage on each access, like acString.
     */
    @JvmStatic
    val tcString: String? get() = consentManager.consentStorage.tcString.get()

    /**
     * Read from storage on each access, like acString.
     */
    @JvmStatic
    val usPrivacyString: String? get() = consentManager.consentStorage.usPrivacyString.get()

    /**
     * Obtains consent restrictions based on [IAB - USGG] throw ACString
     *
     * @param vendorId the vendor id in the GVL list
     *
     * @return null if there is not enough information to know about the particular [vendorId], false is the
     * [vendorId] was not given explicit consent and true if [vendorId] was given explicit consent
     */
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? = consentManager.hasAcConsent(vendorId)

    /**
     * Obtains consent restrictions based on [IAB - GDPR] throw TCString
     *
     * @param vendorId the vendor id in the GVL list
     *
     * @return null if there is not enough information to know about the particular [vendorId], false is the
     * [vendorId] was not given explicit consent and true if [vendorId] was given explicit consent
     */
    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? = consentManager.hasTcConsent(vendorId)

    /**
     * Returns whether GDPR applies, as a numeric value
     */
    @JvmStatic
    val gdprApplies: Int get() = consentManager.gdprApplies()
}
