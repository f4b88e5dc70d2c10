package app.scan.history

import com.bumptech.glide.d_2
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/**
 * Runs the batch list's export once the storage permission is granted, with the arguments the
 * request was made with, then closes the export dialog.
 */
class PermissionCallback(
    val useInternalStorage: Boolean,
    val format: Boolean,
    val listener: Any?,
    val fragment: HistoryFragment
) : d_2() {
    override fun f0() {
        fragment.context?.let { AppUtils.exportResult(it, useInternalStorage, format, listener) }
        fragment.dismissDialog()
    }
}
