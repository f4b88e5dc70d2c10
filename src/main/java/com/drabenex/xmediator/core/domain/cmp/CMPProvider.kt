package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

/**
 * Defines what a consent-management provider must offer: starting a consent-info update as a
 * Deferred the caller awaits later, suspending consent gathering and privacy-form display, a
 * reset, and checks for form availability and ad permission. Failures come back as Either.Error
 * values carrying a CMPError. Name and version are read when automation results are saved.
 */
interface CMPProvider {
    val CMPName: String
    val CMPVersion: String

    fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ): Deferred<Either<CMPError, Unit>>

    fun isPrivacyFormAvailable(context: Context): Boolean

    suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit>

    suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit>

    fun reset(context: Context)

    fun canRequestAds(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Boolean
}
