package pipeline

/** A pipeline step bound under a name; the handler does the work. */
class ChannelBinding(val handler: ChannelHandler)
