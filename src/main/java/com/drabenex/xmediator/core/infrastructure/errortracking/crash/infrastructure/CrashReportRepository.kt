package com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport
import java.util.concurrent.CopyOnWriteArrayList

/** The error reports of this run (AnrReporter's ANRs), kept in memory. */
class CrashReportRepository {
    private val reports = CopyOnWriteArrayList<ErrorReport>()

    fun save(report: ErrorReport) {
        reports.add(report)
    }
}
