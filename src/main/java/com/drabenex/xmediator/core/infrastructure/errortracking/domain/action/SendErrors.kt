/*
 * Reports native crashes left by earlier runs. start launches a coroutine in the given scope that
 * takes each crash not yet reported, logs it at a level chosen by its type, posts it to the error
 * report API and then marks it reported. Each post builds one payload from the report plus app,
 * SDK, user, device, app status, consent, session and lifetime stats data, and is tried up to
 * three times with growing delays.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.domain.action

import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorMessageBuilder
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.errorTracking
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportApi
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository
import com.drabenex.xmediator.core.utils.apiRequest
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.stackTraceToString as getStackTraceAsString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.infrastructure.dto.AppStatusDto
import com.drabenex.xmediator.core.infrastructure.dto.AbTestDto
import com.drabenex.xmediator.core.infrastructure.dto.AdFormatDto
import com.drabenex.xmediator.core.infrastructure.dto.AdFormatInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.EventTypeDto
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportDto
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorReportPayload
import kotlin.time.DurationUnit

internal class SendErrors(
    private val scope: CoroutineScope,
    private val repository: CrashReportRepository,
    private val nativeCrashesRepository: AndroidNativeCrashesRepository,
    private val errorMessageBuilder: ErrorMessageBuilder,
    private val errorReportsApi: ErrorReportApi,
    private val appDetails: AppDetails,
    private val userPropertiesService: UserPropertiesService,
    private val deviceProvider: DeviceProvider,
    private val appStatusProvider: AppStatusProvider,
    private val debugEnabled: Boolean,
    private val testEnabled: Boolean,
    private val consentRepository: LocalCMPEnrichedConsentRepository,
    private val globalStatsReporter: GlobalStatService,
) {

    /** Sends the native crashes of earlier runs that are not reported yet, in [scope]. */
    fun start() = scope.launch { filterErrors() }

    /**
     * Each crash goes through saveError, and setReported runs only where it returned true.
     * saveError has a single return of true, so every crash whose logging and sending return
     * normally is marked reported.
     */
    private suspend fun filterErrors() {
        nativeCrashesRepository
            .findNotReported()
            .filter { saveError(it, true) }
            .forEach {
                nativeCrashesRepository.setReported(it)
            }
    }

    /**
     * The type is compared ignoring case, so "EXIT" or "Exit" logs at info and "Init" at warning,
     * while every other type logs at error. The message is built once, before the level is picked,
     * and is handed to the logger through a lambda.
     */
    private suspend fun sendToRemoteLogger(error: ErrorReport) {
        val message = errorMessageBuilder.buildFor(error)
        when {
            error.type.equals("exit", true) -> XMediatorLogger.info(Category.errorTracking) { message }
            error.type.equals("init", true) -> XMediatorLogger.warning(Category.errorTracking) { message }
            else -> XMediatorLogger.error(Category.errorTracking) { message }
        }
    }

    /**
     * Logging always happens first. The report is also posted, wrapped in handleRequest, only when
     * isExternal is true. The result is true on every path, and filterErrors relies on it to
     * decide whether to mark the crash reported.
     */
    private suspend fun saveError(report: ErrorReport, isExternal: Boolean): Boolean {
        sendToRemoteLogger(report)
        if (isExternal) {
            // External reports are also sent to the error reports API
            handleRequest { errorReportsApi.send(report) }
        }
        return true
    }

    /** One report as one payload: the report, the app, the SDK, the user, the device, the consent and the lifetime stats. */
    private suspend fun ErrorReportApi.send(report: ErrorReport) = sendWithRetry(SEND_ATTEMPTS, 1_000, 8_000, 2.0) {
        // These values are read inside the retried block, so each attempt builds its payload from
        // the user, device and stats values current at that moment.
        val user = userPropertiesService.userProperties
        val device = deviceProvider.get()
        val stats = globalStatsReporter.buildStatsReport(TrackingEvent.TrackingEventKind.SDK_EVENT).report
        sendErrorReport(ErrorReportPayload(
            sessionId = CoreDependencies.sessionManager.session.id,
            app = AdFormatDto(appDetails.appKey, appDetails.bundleId, appDetails.appVersion),
            sdk = AdFormatInfoDto(appDetails.platform, appDetails.sdkVersion, appDetails.clientVersion),
            appStatus = AppStatusDto.fromModel(appStatusProvider.get()),
            userProperties = UserPropertiesDto(
                user.userId?.takeIf { it.isNotBlank() }, user.installDate?.let { it.time / 1_000 }, user.purchaseSummary?.numberOfPurchases,
                user.purchaseSummary?.totalAmountSpent, user.purchaseSummary?.currencyCode, user.customProperties.all,
            ),
            test = testEnabled,
            verbose = debugEnabled,
            device = EventTypeDto(device.make, device.model, device.os, device.osv, device.country),
            errorDetails = ErrorReportDto(
                report.timestamp, report.type, report.component, report.threadCount, report.message,
                report.stacktrace?.split("|").orEmpty(), report.toggles.orEmpty(),
            ),
            consent = PrivacyConsentDto.fromConsent(consentRepository.get()),
            lts = LifetimeStatsDto(
                stats.timeSinceFirstActivity.toLong(DurationUnit.SECONDS), stats.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                stats.sessionCount, stats.firstEcpms?.mapKeys { it.key.value },
            ),
            abTests = report.abTests?.map { AbTestDto(it.id, it.name, it.userGroup) },
        ))
    }

    /**
     * retries counts every call of block, the last one included. Failures of the first retries-1
     * calls are logged and followed by a delay. The final call sits outside the try, so its
     * exception reaches the caller. With 3, 1000, 8000 and 2.0, the steps are: fail, wait 1000 ms,
     * fail, wait 2000 ms, then a third call whose failure propagates. If retries is 1 or less,
     * block runs once with no retry.
     */
    private suspend fun <T> sendWithRetry(
        retries: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        repeat(retries - 1) { attempt ->
            try {
                // This return leaves sendWithRetry at once on success, because repeat is inline,
                // so no delay follows a successful call.
                return block()
            } catch (e: Exception) {
                XMediatorLogger.error(Category.apiRequest) {
                    "Send error request failed (attempt ${attempt + 1}/$retries): ${e.javaClass.simpleName} - ${e.message}\n${e.getStackTraceAsString()}"
                }
            }
            delay(currentDelay)
            // The delay is multiplied first and then capped, so it goes 1000, 2000, 4000, 8000,
            // and then stays at 8000 instead of reaching 16000.
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
        return block()
    }

    private companion object {
        /**
         * Total number of calls per report, passed to sendWithRetry as retries.
         */
        const val SEND_ATTEMPTS = 3
    }
}
