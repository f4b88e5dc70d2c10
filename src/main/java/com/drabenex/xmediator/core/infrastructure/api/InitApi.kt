/*
 * Retrofit service that posts the initialization request to xmediator/init with a fixed API
 * version header. The body is decoded straight into the response DTO, so a non-2xx reply surfaces
 * as an exception.
 */
package com.drabenex.xmediator.core.infrastructure.api

import retrofit2.http.Headers as k
import retrofit2.http.POST as o
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationResponseDTO

internal interface InitApi {
    @k("X-Api-Version: 3")
    @o("xmediator/init")
    suspend fun find(@retrofit2.http.Body initializationRequestDTO: InitializationRequestDTO): InitializationResponseDTO
}
