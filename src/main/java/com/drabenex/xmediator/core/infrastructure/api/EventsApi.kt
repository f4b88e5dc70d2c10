/*
 * Retrofit service that posts an event batch to xmediator/events with a fixed API version header;
 * the reply is a Response with a Unit body, so only its status is available.
 */
package com.drabenex.xmediator.core.infrastructure.api

import retrofit2.http.Headers as k
import retrofit2.http.POST as o
import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDto
import retrofit2.Response as I_2

internal interface EventsApi {

    @k("X-Api-Version: 3")
    @o("xmediator/events")
    suspend fun uploadEvents(
        @retrofit2.http.Body body: BatchRequestDto
    ): I_2<Unit>
}
