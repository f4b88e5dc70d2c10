package events

/** Receives events. */
fun interface EventSink {
    fun dispatch(event: Event)
}
