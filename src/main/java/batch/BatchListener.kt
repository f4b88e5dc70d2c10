package batch

import java.io.File

/** Told when a batch file has been written. */
interface BatchListener {
    fun onBatchWritten(batchFile: File, batchMetadata: BatchMetadata)
}
