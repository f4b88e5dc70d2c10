/*
 * Receives Moloco's initialization status and resumes the waiting caller with the outcome. On
 * success it first pushes the consent from the init params into Moloco's privacy settings, and
 * only then resumes with Unit. Any other status resumes with an Initialization error and changes
 * no privacy settings.
 */
package com.drabenex.xmediator.mediation.moloco

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.publisher.privacy.MolocoPrivacy

/**
 * Listener to handle the initialization of the Moloco SDK.
 */
internal class MolocoInitListener(
    private val molocoInitParams: MolocoInitParams,
    private val safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) : MolocoInitializationListener {
    override fun onMolocoInitializationStatus(status: MolocoInitStatus) {
        // Only SUCCESS counts as initialized; every other status value takes the error branch.
        if (status.initialization == Initialization.SUCCESS) {
            XMediatorLogger.debug(Category.loggerCategory) { "Moloco is initialized successfully" }
            // Privacy is set only after a successful start, and before the caller resumes. The
            // caller's next step therefore already runs with the consent from this request.
            // Arguments are positional: age restriction, GDPR consent, CCPA consent.
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    molocoInitParams.consent.ageRestricted,
                    molocoInitParams.consent.gdprConsent,
                    molocoInitParams.consent.ccpaConsent,
                )
            )
            safeContinuation.resume(Unit.success())
        } else {
            XMediatorLogger.error(Category.loggerCategory) { "Moloco initialization failed with status: $status" }
            // The full status goes to the log, but the returned error carries none of its detail.
            safeContinuation.resume(AdapterLoadError.Initialization.error())
        }
    }
}
