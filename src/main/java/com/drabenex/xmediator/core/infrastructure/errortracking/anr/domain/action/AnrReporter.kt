/*
 * Builds an ANR error report from a component, a short message and a captured stack trace, and
 * hands it to the crash report repository for storage. The report's id and timestamp come from the
 * factory's providers. Thread count, toggles and A/B test values are read from global state at the
 * moment of the call.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.action

import com.drabenex.xmediator.core.domain.core.getCurrentTimestampInSeconds
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorComponent
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashReportRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class AnrReporter(
    private val errorReportFactory: ErrorReportFactory,
    private val repository: CrashReportRepository
) {

    fun reportAnr(
        errorRule: ErrorComponent,
        shortMsg: String,
        stacktrace: Array<StackTraceElement>
    ) {

        // with(errorReportFactory) makes the factory the receiver, so idProvider and timeProvider
        // resolve against it for the id and the time in seconds.
        repository.save(
            with(errorReportFactory) {
                // Stack frames are flattened into one "|"-separated string; an empty array yields
                // an empty string.
                ErrorReport(
                    id = idProvider(),
                    type = "anr",
                    timestamp = timeProvider.getCurrentTimestampInSeconds(),
                    component = errorRule.component,
                    message = shortMsg,
                    threadCount = Thread.activeCount(),
                    stacktrace = stacktrace.joinToString("|"),
                    toggles = XMediatorToggles.getAll(),
                    abTests = AdapterRepository.abTests
                )
            }
        )
    }
}
