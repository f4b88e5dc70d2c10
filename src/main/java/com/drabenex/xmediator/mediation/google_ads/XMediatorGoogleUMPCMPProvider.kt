/*
 * Adapts Google's User Messaging Platform (UMP) to the CMPProvider interface. Consent state is
 * read from UMP's ConsentInformation, taken from the Application or Context passed in. Calls that
 * show forms or request an update also need a live Activity from a WeakReference; if it has been
 * collected, they fail at once with ShowPrivacyFormFailed code 999. UMP callbacks become Either
 * results: the two suspend form methods bridge them with wrapCallback on the main dispatcher, and
 * requestConsentInfoUpdate completes a CompletableDeferred instead.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class XMediatorGoogleUMPCMPProvider : CMPProvider {
    override val CMPName: String = "UMP"
    override val CMPVersion: String = "25.0.0.1"

    /**
     * True only when UMP reports REQUIRED; any other status, such as NOT_REQUIRED or UNKNOWN,
     * gives false.
     */
    override fun isPrivacyFormAvailable(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * The activity reference is not used; the answer comes only from the Application's consent
     * information.
     */
    override fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application): Boolean =
        UserMessagingPlatform.getConsentInformation(application).canRequestAds()

    override suspend fun gatherConsentIfRequired(
        reference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit> {
        // The activity is resolved before switching threads, so a collected reference returns the
        // error without calling UMP.
        val activity = reference.get() ?: return error(CMPError.ShowPrivacyFormFailed(999, "Activity not found."))
        // The form is shown on the main thread, and the coroutine stays suspended until UMP
        // invokes the listener.
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { callback ->
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formError != null) {
                        // A non-null FormError means loading or showing the form failed, and its
                        // code and message are carried into the error. Null means the form was
                        // dismissed or was not needed.
                        callback(error(CMPError.ShowPrivacyFormFailed(formError.errorCode, formError.message)))
                    } else {
                        callback(success(Unit))
                    }
                }
            }
        }
    }

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams,
    ): Deferred<Either<CMPError, Unit>> {
        // The caller awaits this deferred; it is completed either by the activity check below or
        // by one of UMP's two listeners.
        val job = CompletableDeferred<Either<CMPError, Unit>>()
        val activity = activityWeakReference.get()
        if (activity == null) {
            job.complete(error(CMPError.ShowPrivacyFormFailed(999, "Activity not found.")))
            return job
        }

        val consentInformation = UserMessagingPlatform.getConsentInformation(application)
        // The child-directed flag becomes the under-age tag. Debug settings are built only when a
        // debug geography is given; otherwise null is passed.
        val consentRequestParameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(params.isChildDirected)
            .setConsentDebugSettings(
                params.cmpDebugSettings?.cmpDebugGeography?.let { geography ->
                    ConsentDebugSettings.Builder(application)
                        .setDebugGeography(
                            when (geography) {
                                // Any geography not listed falls back to DEBUG_GEOGRAPHY_DISABLED,
                                // and setForceTesting(true) is applied whenever debug settings are
                                // built.
                                CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                                // Not-EEA is reported to UMP as the "other" geography.
                                CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                                CMPDebugGeography.Other -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                                CMPDebugGeography.RegulatedUSState -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
                                else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                            },
                        ).setForceTesting(true)
                        .build()
                },
            ).build()

        // The first listener reports success. The second copies the FormError code and message, so
        // update failures also surface as ShowPrivacyFormFailed.
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentRequestParameters,
            { job.complete(success(Unit)) },
            { formError -> job.complete(error(CMPError.ShowPrivacyFormFailed(formError.errorCode, formError.message))) },
        )

        return job
    }

    /**
     * Clears the consent state UMP has stored for this app.
     */
    override fun reset(context: Context) {
        UserMessagingPlatform.getConsentInformation(context).reset()
    }

    override suspend fun showPrivacyOptionsForm(
        reference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit> {
        // Uses the same early activity check and main-thread bridge as gatherConsentIfRequired.
        val activity = reference.get() ?: return error(CMPError.ShowPrivacyFormFailed(999, "Activity not found."))
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { callback ->
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                    callback(toPrivacyFormResult(formError))
                }
            }
        }
    }

    /**
     * Null maps to success(Unit); a FormError with code 1 and message "x" maps to
     * error(ShowPrivacyFormFailed(1, "x")).
     */
    private fun toPrivacyFormResult(formError: FormError?): Either<CMPError, Unit> {
        return formError?.let {
            error(CMPError.ShowPrivacyFormFailed(it.errorCode, it.message))
        } ?: success(Unit)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
