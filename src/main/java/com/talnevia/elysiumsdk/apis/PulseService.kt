/*
 * Retrofit call that posts a PulsePostBody to the pulse endpoint and returns the raw response
 * body.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Send events (Custom) - /v1/e/pulse */
interface PulseService {
    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @POST("v1/e/pulse")
    suspend fun postPulse(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: PulsePostBody
    ): ResponseBody
}
