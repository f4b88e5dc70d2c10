package uploads

import removal.RemovalReason
import java.io.File

/** Told when a batch file is removed, and why. */
interface BatchRemovalListener {
    fun onBatchRemoved(batchFile: File, removalReason: RemovalReason)
}
