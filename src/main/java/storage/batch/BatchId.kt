package storage.batch

/**
 * a unique identifier for a batch.
 * @param id the id
 */
data class BatchId(val id: String)
