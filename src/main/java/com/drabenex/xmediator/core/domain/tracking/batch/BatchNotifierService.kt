package com.drabenex.xmediator.core.domain.tracking.batch

/** Queues tracking events and sends them to the backend in batches. */
internal fun interface BatchNotifierService {
    fun addEvent(event: BatchEventItem)
}
