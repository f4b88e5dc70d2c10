/*
 * Maps a consent configuration onto BidMachine privacy settings. applyConsent copies its fields
 * into a Consent and hands it to applyConsentToSdk, which sets each BidMachine option only when
 * the matching field is non-null.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent

import io.bidmachine.BidMachine

internal object Stack {

    fun applyConsent(consentConfiguration: ConsentConfiguration) {
        applyConsentToSdk(
            Consent(
                consentConfiguration.hasUserConsent,
                consentConfiguration.doNotSell,
                consentConfiguration.isChildDirected,
                consentConfiguration.economicArea?.value
            )
        )
    }

    fun applyConsentToSdk(consent: Consent) {
        consent.hasUserConsent?.let { hasUserConsent ->
            consent.economicArea?.let { area ->
                val isGDPR = "eea" == area
                BidMachine.setSubjectToGDPR(isGDPR)
            }

            BidMachine.setConsentConfig(hasUserConsent, null)
        }

        consent.doNotSell?.let { doNotSell ->
            BidMachine.setUSPrivacyString(if (doNotSell) "1-Y-" else "1-N-")
        }

        consent.isChildDirected?.let { isChildDirected ->
            BidMachine.setCoppa(isChildDirected)
        }
    }
}
