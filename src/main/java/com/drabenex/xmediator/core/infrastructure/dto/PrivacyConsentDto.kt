/*
 * Gson body of the user's privacy-consent state, built from a ConsentStatus by fromConsent. Every
 * field is nullable, so Gson leaves out whatever the status lacks. gdprApplies is carried as an
 * Int, not a Boolean.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.consent.ConsentStatus
import com.google.gson.annotations.SerializedName

internal class PrivacyConsentDto(
    @SerializedName("has_user_consent") val hasUserConsent: Boolean?,
    @SerializedName("do_not_sell") val doNotSell: Boolean?,
    @SerializedName("gdpr_applies") val gdprApplies: Int?,
    @SerializedName("consent_string") val consentString: String?,
    @SerializedName("us_privacy_string") val usPrivacyString: String?,
    @SerializedName("is_child_directed") val isChildDirected: Boolean?,
    @SerializedName("additional_consent_string") val additionalConsentString: String?,
) {
    companion object Factory {
        /**
         * No value is computed. The consent flag, do-not-sell flag and child-directed flag come
         * from the status's information, while gdprApplies and the three consent strings come from
         * its settings.
         */
        fun fromConsent(cmpEnrichedConsent: ConsentStatus): PrivacyConsentDto {
            val consentSettings = cmpEnrichedConsent.settings
            return PrivacyConsentDto(
                hasUserConsent = cmpEnrichedConsent.information.hasUserConsent,
                doNotSell = cmpEnrichedConsent.information.doNotSell,
                gdprApplies = consentSettings.gdprApplies,
                consentString = consentSettings.iabTCString,
                usPrivacyString = consentSettings.iabUSPString,
                isChildDirected = cmpEnrichedConsent.information.isChildDirected,
                additionalConsentString = cmpEnrichedConsent.settings.iabAddtlConsentStringV2,
            )
        }
    }
}
