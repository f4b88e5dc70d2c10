package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.infrastructure.api.EventsApi

/**
 * The API is read through this holder at each invoke.
 */
internal class BatchEventsApiHolder(
    val batchEventsApi: EventsApi
)
