package com.drabenex.xmediator.core.domain.tracking.batch

/** Queues tracking events and sends them to the backend in batches. */
internal interface BatchNotifierService {
    fun addEvent(event: BatchEventItem)
}
