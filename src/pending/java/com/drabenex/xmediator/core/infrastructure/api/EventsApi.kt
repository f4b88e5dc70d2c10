package com.drabenex.xmediator.core.infrastructure.api

import Ae.k
import Ae.o
import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDto
import ye.I_2

internal interface EventsApi {

    /**
     * The events upload sends the same "X-Api-Version: 3" value as the init and waterfall calls.
     */
    @k("X-Api-Version: 3")
    @o("xmediator/events")
    suspend fun uploadEvents(
        @Ae.a_2 batchRequestDTO: BatchRequestDto
    ): I_2<Unit>
}
