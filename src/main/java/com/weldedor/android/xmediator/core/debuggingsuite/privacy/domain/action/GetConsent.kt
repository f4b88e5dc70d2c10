/*
 * Builds a stream of user consent snapshots for the debugging suite, driven by the SDK's
 * initialization status. Each status other than SdkNotInitialized triggers a fresh read from the
 * consent repository and the consent resolver, and those values are combined into one Consent.
 * Nothing is read until a status past SdkNotInitialized arrives.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * [GetConsent] will be used to retrieve the consent of the user.
 */
class GetConsent
/**
 * The internal constructor keeps creation of this action inside its own module.
 */
internal constructor(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val consentRepository: ConsentInformationRepository,
    private val consentResolver: ConsentResolver
) {

    /**
     * Retrieves the consent of the user every time the initialization status changes, once the SDK is initialized.
     * @return user consent information.
     */
    fun execute(): Flow<Consent> =
        debuggingSuiteRepository.getInitializationStatus()
            .filter { it != InitializationStatus.SdkNotInitialized }
            .map {
                // This is read again on every status change, so each emitted Consent reflects the
                // values at that moment.
                val consentInformation = consentRepository.consentInformation
                // The resolver reports a missing version as -1, which becomes null below, so -1
                // gives null and 2 gives 2.
                val version = consentResolver.getVersion()
                Consent(
                    consentVersion = if (version != -1) version else null,
                    tcfString = consentResolver.getTcfString(),
                    additionalConsent = consentResolver.getAdditionalConsent(),
                    usPrivacyString = consentResolver.getUsPrivacyString(),
                    consentInformation = consentInformation,
                    adConsentStatus = consentRepository.cmpAutomationResult()
                )
            }
            .onStart {
                Consent.notAvailable()
            }
}
