/*
 * Runs automated consent collection against a CMPProvider and records how it ended. A caller first
 * starts the update through the companion's requestConsentInfoUpdate, then passes the returned
 * Deferred to awaitRequestConsentInfo. That method runs gathering only after the update succeeds.
 * Each path ends by logging the status and saving a CMPAutomationResult to the repository. Only
 * ConsentGathered, ConsentUpdateFailed and ConsentGatherFailed are produced in this file.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult.AutomationStatus
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

class CMPAutomationService(private val consentRepository: ConsentInformationRepository) {

    private val cmpProviderFactory = CMPProviderFactory

    /**
     * Bundles what every provider call needs so the steps pass one value along. The Activity is
     * held through a WeakReference, so this context does not keep it from being garbage-collected.
     */
    internal data class CMPProviderContext(
        val activityWeakReference: WeakReference<Activity>,
        val application: Application,
        val cmpProvider: CMPProvider,
        val consentInformation: ConsentInformation
    )

    internal suspend fun awaitRequestConsentInfo(
        context: CMPProviderContext,
        requestConsentInfo: Deferred<Either<CMPError, Unit>>
    ) {
        /**
         * Suspends until the update finishes. Gathering must not start before this, which enforces
         * the order: update, then gather.
         */
        when (val result = requestConsentInfo.await()) {
            is Either.Success -> launchGatherConsent(context)
            is Either.Error -> with(result.error.reason) {
                // Inside with, this is the error's reason, so the reason is what gets logged
                // before the failure status is stored.
                logError(this)
                saveAutomationResult(context, AutomationStatus.ConsentUpdateFailed)
            }
        }
    }

    private suspend fun launchGatherConsent(context: CMPProviderContext) {
        // A gather failure is stored as ConsentGatherFailed, which keeps it distinct from an
        // earlier update failure.
        when (val result = gatherConsent(context)) {
            is Either.Success -> saveAutomationResult(context, AutomationStatus.ConsentGathered)
            is Either.Error -> with(result.error.reason) {
                logError(this)
                saveAutomationResult(context, AutomationStatus.ConsentGatherFailed)
            }
        }
    }

    /**
     * Provider name, version and canRequestAds are read when the result is saved, so they reflect
     * the provider's state after the run. canRequestAds is nullable in the result, but this path
     * always fills it.
     */
    private suspend fun saveAutomationResult(
        context: CMPProviderContext,
        status: AutomationStatus
    ) {
        logAutomationResult(status)
        consentRepository.saveCmpAutomationResult(
            CMPAutomationResult(
                status = status,
                cmpProviderName = context.cmpProvider.CMPName,
                cmpProviderVersion = context.cmpProvider.CMPVersion,
                canRequestAds = context.cmpProvider.canRequestAds(
                    context.activityWeakReference,
                    context.application
                )
            )
        )
    }

    companion object {
        private fun AutomationStatus.automationCompleteMessage() =
            "CMP Automation complete! Result: $description"

        private fun logAutomationResult(status: AutomationStatus) {
            XMediatorLogger.info(Category.cmpAutomationService) { status.automationCompleteMessage() }
        }

        private fun gatherConsentCalledMessage() =
            "Gather consent if required called..."

        private fun consentUpdateRequestedMessage() =
            "Consent requirements update requested..."

        /**
         * A null reason is rendered as the text "null" by string interpolation.
         */
        private fun errorMessage(reason: String?) =
            "Error: $reason"

        private fun logError(reason: String?) {
            XMediatorLogger.error(Category.cmpAutomationService) { errorMessage(reason) }
        }

        /**
         * Logs the call and then hands off to the provider. Whether a form is actually shown is
         * the provider's decision.
         */
        private suspend fun gatherConsent(context: CMPProviderContext): Either<CMPError, Unit> {
            XMediatorLogger.info(Category.cmpAutomationService) { gatherConsentCalledMessage() }
            return context.cmpProvider.gatherConsentIfRequired(
                activityWeakReference = context.activityWeakReference,
                application = context.application
            )
        }

        /**
         * Logs the request and returns the provider's Deferred without awaiting it, so the caller
         * controls when to wait. A null isChildDirected in the consent information is sent as
         * false.
         */
        internal fun requestConsentInfoUpdate(
            context: CMPProviderContext
        ): Deferred<Either<CMPError, Unit>> {
            XMediatorLogger.info(Category.cmpAutomationService) { consentUpdateRequestedMessage() }
            return context.cmpProvider.requestConsentInfoUpdate(
                activityWeakReference = context.activityWeakReference,
                application = context.application,
                params = CMPParams(
                    isChildDirected = context.consentInformation.isChildDirected ?: false,
                    debugSettings = context.consentInformation.cmpDebugSettings
                )
            )
        }
    }
}
