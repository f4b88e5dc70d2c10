/*
 * Declares the Retrofit call that POSTs an ErrorReportPayload as the request body to
 * xmediator/error and returns the raw Response.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import retrofit2.Response as I_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o

internal interface ErrorReportApi {
    @o("xmediator/error")
    suspend fun sendErrorReport(
        @a_2 errorReport: ErrorReportPayload
    ): I_2<Unit>
}
