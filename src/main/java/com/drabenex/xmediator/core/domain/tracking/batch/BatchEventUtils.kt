/*
 * Supplies the batch-event log category and renders event lists as comma-separated "id: type"
 * pairs for log lines.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.utils.logging.Category

internal object BatchEventUtils {

    private const val PREFIX = "BATCH"
    val TAG = Category("$PREFIX-EVENTS")

    fun formatEvents(events: List<BatchEventItem>) =
        events.joinToString { formatEvent(it) }

    private fun formatEvent(event: BatchEventItem) = "${event.id}: ${event.type}"
}
