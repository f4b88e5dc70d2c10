package events

/** Something that happened, handed to event sinks. */
open class Event
