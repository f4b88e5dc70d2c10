/*
 * Retrofit call that POSTs a log request body to a full URL given per call, with the Authorization
 * header passed in.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PapertrailApi {
    @POST
    suspend fun postLogs(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Body body: RequestBody
    ): Response<Unit>
}
