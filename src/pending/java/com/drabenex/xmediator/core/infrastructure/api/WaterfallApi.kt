package com.drabenex.xmediator.core.infrastructure.api

import Ae.i
import Ae.k
import Ae.o
import com.drabenex.xmediator.core.infrastructure.dto.Waterfall
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import ye.I_2

internal interface WaterfallApi {

    /**
     * Placement id and ad type are separate per-call parameters, not fields of the request body.
     */
    @k("X-Api-Version: 3")
    @o("xmediator/waterfall")
    suspend fun requestWaterfall(
        @Ae.a_2 waterfallRequestDTO: WaterfallRequestDTO,
        @i("x3m-placement-id") placementId: String,
        @i("x3m-adtype") adtype: String
    ): I_2<Waterfall>

    /**
     * This takes the result request instead of the plain waterfall request. It uses the same
     * placement and ad type parameters.
     */
    @k("X-Api-Version: 3")
    @o("xmediator/waterfall/next")
    suspend fun requestNextWaterfall(
        @Ae.a_2 waterfallResultRequestDTO: WaterfallResultRequestDTO,
        @i("x3m-placement-id") placementId: String,
        @i("x3m-adtype") adtype: String
    ): I_2<Waterfall>
}
