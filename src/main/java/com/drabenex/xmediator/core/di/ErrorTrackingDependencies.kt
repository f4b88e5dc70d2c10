/*
 * Assembles the SDK's error tracking. One crash report repository and one error report factory
 * live for the whole process. Each call to sendErrors builds a new SendErrors over them, together
 * with the device, API, consent and stats services it needs. The app status is a lambda, so the
 * list of loaded networks is read when a report is sent, not when the sender is built.
 */
package com.drabenex.xmediator.core.di

import android.app.Application
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatus
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.SendErrors
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportApi
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's error tracking: the reports of this run, and the sender of the earlier runs' native crashes to the backend. */
internal object ErrorTrackingDependencies {
    /**
     * There is one instance for the process, and every sender built by sendErrors gets this same
     * repository.
     */
    val crashReportRepository = CrashReportRepository()
    /**
     * It is also handed to each sender's native crash repository, so both kinds of report are
     * built by one factory.
     */
    val errorReportFactory = ErrorReportFactory(CoreServices())

    /** The sender for the app as initialized (test and verbose flags); it reports the networks loaded at the time of sending. */
    fun sendErrors(application: Application, test: Boolean, verbose: Boolean): SendErrors {
        // One device provider feeds both the message builder and the sender, so the two describe
        // the same device.
        val deviceProvider = XMediatorSdk.deviceProvider(application)
        // Each call makes a fresh IO scope, and its SupervisorJob keeps one failed child from
        // cancelling the others. checkNotNull throws IllegalStateException while appDetails has no
        // value, so call this only after it is set. The status lambda copies the network keys
        // while holding the map's lock, and gives null instead of an empty list.
        return SendErrors(
            scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
            repository = crashReportRepository,
            nativeCrashesRepository = AndroidNativeCrashesRepository(application, application.xMediatorDataStore, errorReportFactory),
            errorMessageBuilder = ErrorMessageBuilder(deviceProvider),
            errorReportsApi = XMediatorSdk.api(ErrorReportApi::class.java),
            appDetails = checkNotNull(XMediatorSdk.appDetails.value),
            userPropertiesService = XMediatorSdk.userPropertiesService,
            deviceProvider = deviceProvider,
            appStatusProvider = { AppStatus(synchronized(XMediatorSdk.networks) { XMediatorSdk.networks.keys.toList() }.ifEmpty { null }) },
            debugEnabled = verbose,
            testEnabled = test,
            consentRepository = CappingDependencies.cmpEnrichedConsentRepository,
            globalStatsReporter = CoreDependencies.globalStatService,
        )
    }
}
