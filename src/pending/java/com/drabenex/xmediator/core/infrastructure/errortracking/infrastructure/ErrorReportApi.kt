package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import Ae.a_2
import Ae.o
import ye.I_2

internal interface ErrorReportApi {
    /**
     * Each call sends a single payload, and the result is parameterised on Unit.
     */
    @o("xmediator/error")
    suspend fun sendErrorReport(
        @a_2 errorReport: ErrorReportPayload
    ): I_2<Unit>
}
