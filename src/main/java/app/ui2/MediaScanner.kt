/*
 * Adds one file to the media index. Construction connects to the scanner service, the connected
 * callback requests the scan, and scan completion disconnects and drops the connection.
 */
package app.ui2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScanner(context: Context?, val mFile: File) : MediaScannerConnection.MediaScannerConnectionClient {
    var mediaScanner: MediaScannerConnection? = null

    init {
        mediaScanner = MediaScannerConnection(context?.applicationContext, this).also {
            it.connect()
        }
    }

    override fun onMediaScannerConnected() {
        mediaScanner?.scanFile(mFile.absolutePath, null)
    }

    // The uri is null when the scan failed.
    override fun onScanCompleted(path: String, uri: Uri?) {
        mediaScanner?.disconnect()
        mediaScanner = null
    }
}
