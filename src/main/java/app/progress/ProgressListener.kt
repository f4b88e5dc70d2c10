package app.progress

/** Told how far a transfer has got: [current] of [total] bytes (-1 or 0 when unknown). */
interface ProgressListener {
    fun onProgress(total: Long, current: Long)
}
