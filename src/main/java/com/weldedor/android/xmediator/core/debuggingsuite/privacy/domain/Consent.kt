package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/** The user's consent as the privacy screen shows it: the CMP's strings and the app's own values. */
data class Consent(
    val consentVersion: Int?,
    val tcfString: String?,
    val additionalConsent: String?,
    val usPrivacyString: String?,
    val consentInformation: ConsentInformation,
    val adConsentStatus: CMPAutomationResult?,
) {
    /** Whether GDPR applies is known from the CMP's strings: a TC string is written only where it does. */
    val gdprApplies: Boolean? get() = if (consentVersion == null) null else !tcfString.isNullOrBlank()
    val tcString: String? get() = tcfString
    val acString: String? get() = additionalConsent
    val cmpAutomationResult: CMPAutomationResult? get() = adConsentStatus

    companion object {
        fun notAvailable() = Consent(null, null, null, null, ConsentInformation(), null)
    }
}

/** One network and the vendor id its consent is read under (TCF or AC), if it has one. */
data class NetworkConsent(val id: String, val vendorId: Int?, val name: String)

/** The networks by consent: granted (TCF, AC), not granted (TCF, AC), and not informed. */
sealed interface NetworksConsent {
    data object NotAvailable : NetworksConsent

    data class Success(
        val enabled: List<NetworkConsent>,
        val disabled: List<NetworkConsent>,
        val gdprEnabled: List<NetworkConsent>,
        val gdprDisabled: List<NetworkConsent>,
        val notInformed: List<NetworkConsent>,
    ) : NetworksConsent {
        val tcfNotGrantedNetworks get() = gdprEnabled
        val acNotGrantedNetworks get() = gdprDisabled
        val unavailableNetworks get() = notInformed
    }
}
