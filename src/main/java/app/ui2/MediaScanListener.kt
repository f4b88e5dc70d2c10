/*
 * Receives media-scan completion. Kind 0 ignores it; any other kind logs the scanned path and the
 * resulting Uri.
 */
package app.ui2

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

class MediaScanListener(val kind: Int) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        when (kind) {
            0 -> {
                // Nothing to do once the scan has finished.
                return
            }
            else -> {
                // Either argument may be null, and it is then logged as the text null.
                Log.i("ExternalStorage", "Scanned $path:")
                Log.i("ExternalStorage", "-> uri=$uri")
                return
            }
        }
    }
}
