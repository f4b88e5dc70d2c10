/*
 * Event filter that accepts every event of every type, so none is dropped.
 */
package storage.batch

import com.datadog.android.api.storage.EventType
import events.EventFilter
import events.RawEvent

internal class PassThroughEventFilter : EventFilter {
    override fun accept(event: RawEvent, eventType: EventType): Boolean = true
}
