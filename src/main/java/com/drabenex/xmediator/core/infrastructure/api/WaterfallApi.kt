/*
 * Retrofit service for waterfall requests. requestWaterfall posts to xmediator/waterfall, and
 * requestNextWaterfall posts a result request to xmediator/waterfall/next. Both send the placement
 * id and ad type as per-call headers next to a fixed API version header. Both return the raw
 * Response, so callers check the status before reading the Waterfall body.
 */
package com.drabenex.xmediator.core.infrastructure.api

import retrofit2.http.Header as i
import retrofit2.http.Headers as k
import retrofit2.http.POST as o
import com.drabenex.xmediator.core.infrastructure.dto.Waterfall
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import retrofit2.Response as I_2

internal interface WaterfallApi {

    @k("X-Api-Version: 3")
    @o("xmediator/waterfall")
    suspend fun requestWaterfall(
        @retrofit2.http.Body waterfallRequestDTO: WaterfallRequestDTO,
        @i("x3m-placement-id") placementId: String,
        @i("x3m-adtype") adtype: String
    ): I_2<Waterfall>

    @k("X-Api-Version: 3")
    @o("xmediator/waterfall/next")
    suspend fun requestNextWaterfall(
        @retrofit2.http.Body waterfallResultRequestDTO: WaterfallResultRequestDTO,
        @i("x3m-placement-id") placementId: String,
        @i("x3m-adtype") adtype: String
    ): I_2<Waterfall>
}
