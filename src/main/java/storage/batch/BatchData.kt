package storage.batch

/**
 * store an one batch data.
 * @param id the unique batch identifier
 * @param data the list of data
 * @param metadata the batch metadata
 */
data class BatchData(val id: BatchId, val data: List<Any>, val metadata: ByteArray?) {

    // metadata is compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        // Arrays compare by identity, so metadata is checked with contentEquals below.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BatchData

        if (id != other.id) return false
        if (data != other.data) return false
        if (metadata != null) {
            if (other.metadata == null) return false
            if (!metadata.contentEquals(other.metadata)) return false
        } else if (other.metadata != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        // Uses contentHashCode so equal metadata contents give equal hashes, matching equals.
        result = 31 * result + (metadata?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the bytes, or "null" when metadata is absent.
     */
    override fun toString(): String =
        "BatchData(id=$id, data=$data, metadata=${metadata.contentToString()})"
}
