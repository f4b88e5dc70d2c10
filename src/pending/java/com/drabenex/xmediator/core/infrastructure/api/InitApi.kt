package com.drabenex.xmediator.core.infrastructure.api

import Ae.k
import Ae.o
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationResponseDTO

internal interface InitApi {
    /**
     * The response body is returned directly, not wrapped like the event and waterfall responses.
     */
    @k("X-Api-Version: 3")
    @o("xmediator/init")
    suspend fun find(@Ae.a_2 initializationRequestDTO: InitializationRequestDTO): InitializationResponseDTO
}
