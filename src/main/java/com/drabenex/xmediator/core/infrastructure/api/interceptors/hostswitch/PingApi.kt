/*
 * Declares a Retrofit suspend GET to the ping endpoint, sent with header X-Api-Version 3,
 * returning the whole Response.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import com.drabenex.xmediator.core.infrastructure.dto.PingResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface PingApi {

    @Headers("X-Api-Version: 3")
    @GET("/xmediator/ping")
    suspend fun ping(): Response<PingResponseDto>
}
