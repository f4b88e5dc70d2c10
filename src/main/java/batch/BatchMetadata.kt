package batch

/** What is known of a written batch: when it was last read and how many events it holds. */
data class BatchMetadata(val lastAccessTimestamp: Long, val eventsCount: Long)
