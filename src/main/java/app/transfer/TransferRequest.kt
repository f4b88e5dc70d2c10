package app.transfer

import android.os.Handler

/** A transfer's running state: bytes done, percent (-1 unknown), the total and who is told. */
class TransferTask(val handler: Handler?) {
    class Progress {
        var bytesTransferred: Long = 0
        var percent: Float = -1f
    }

    val progress = Progress()
    var totalBytes: Long = -1
}

/** A request whose transfer, once started, is [task]. */
class TransferRequest(var task: TransferTask? = null)
