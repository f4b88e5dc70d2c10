/*
 * Prints the current scan result image when invoked as a no-argument callback, with an integer
 * mode choosing the action. Modes 0 and 2 follow the same path: check that the activity is alive,
 * take the bitmap and view binding held in ScannerResultActivity's shared fields, save the bitmap
 * with AppUtils.saveBitmap2 and read it back from the export folder, draw the caption onto it, and
 * pass it to AppUtils.printBitmap. Every other mode opens the info dialog instead. The shared
 * fields must already be filled by ScannerResultActivity. If they are not, the user gets a toast
 * and nothing is printed.
 */
package app.actions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.isAppOpenAdShow

/**
 * Holds the activity, a context for the print call and a mode selector so the action can be passed
 * around as a plain () -> Unit; mode is read on each invoke.
 */
class PrintActionTask(
    val activity: Activity,
    val context: Context,
    val mode: Int
) : () -> Unit {
    /**
     * Mode 0 and mode 2 print; mode 1 and every other value, negatives included, show the info
     * dialog.
     */
    override fun invoke() {
        when (mode) {
            0 -> printInputLayoutBarcode()
            1 -> AppUtils.showInfoDialog(activity, context)
            2 -> printInputLayout()
            else -> AppUtils.showInfoDialog(activity, context)
        }
    }

    /**
     * Prints the scanned code image. Each failed check logs and returns early, so a call sends at
     * most one print request.
     */
    private fun printInputLayoutBarcode(){
        try {
            Log.d("PrintDebug", "printInputLayoutBarcode function called")
            // Toasts and print dialogs need a live window, so a finishing or destroyed activity
            // ends the call with only a log entry.
            if (activity.isFinishing || activity.isDestroyed) {
                Log.e("PrintError", "Activity is finishing or destroyed, cannot print")
                return
            }
            isAppOpenAdShow(activity, false)
            val bitmap: Bitmap? = ScannerResultActivity.sharedBitmap
            Log.d("PrintDebug", "printInputLayoutBarcode - currentBitmap: ${bitmap != null}")
            if (bitmap == null) {
                Log.e("PrintDebug", "printInputLayoutBarcode - currentBitmap is null")
                Toast.makeText(activity, "No content to print", Toast.LENGTH_SHORT).show()
                return
            }

            // The image is written out and then loaded back from AppUtils.exportFolderName, and
            // the loaded copy is what gets printed. A null from loadBitmap stops the call with a
            // toast.
            AppUtils.saveBitmap2(activity, bitmap)
            val printBitmap: Bitmap? = AppUtils.loadBitmap(activity, AppUtils.exportFolderName)
            if (printBitmap == null) {
                Toast.makeText(activity, "Failed to load image for printing", Toast.LENGTH_SHORT).show()
                return
            }

            // The hint text of the shared binding becomes the print job label. A null binding, a
            // null hint view or empty text all fall back to the default label.
            val labelText = if (!TextUtils.isEmpty(ScannerResultActivity.sharedBinding?.hint?.text)) {
                ScannerResultActivity.sharedBinding?.hint?.text.toString()
            } else {
                "Print QR/Barcode Image"
            }

            val captionText = ScannerResultActivity.sharedBinding?.caption?.text
            // Any non-null caption, even an empty one, is drawn onto the bitmap. A leading "Note:
            // " is cut by its six characters, so "Note: Aisle 4" prints as "Aisle 4". With no
            // caption view, the loaded bitmap is printed as it is.
            val finalBitmap = if (captionText != null) {
                val strippedText = captionText.toString().let {
                    if (it.startsWith("Note: ")) it.substring(6) else it
                }
                AppUtils.addLabelToBitmap(printBitmap, strippedText)
            } else {
                printBitmap
            }

            AppUtils.printBitmap(context, finalBitmap, labelText.ifEmpty { "Print QR/Barcode Image" })
        } catch (e: Exception) {
            Log.e("PrintError", "Error in printInputLayoutBarcode: ${e.message}")
            Toast.makeText(activity, "Print failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the same steps as printInputLayoutBarcode on the same shared bitmap, hint and caption,
     * so modes 0 and 2 produce the same print job.
     */
    private fun printInputLayout(){
        try {
            Log.d("PrintDebug", "printInputLayout function called")
            if (activity.isFinishing || activity.isDestroyed) {
                Log.e("PrintError", "Activity is finishing or destroyed, cannot print")
                return
            }
            isAppOpenAdShow(activity, false)
            val bitmap: Bitmap? = ScannerResultActivity.sharedBitmap
            Log.d("PrintDebug", "printInputLayoutBarcode - currentBitmap: ${bitmap != null}")
            if (bitmap == null) {
                Log.e("PrintDebug", "printInputLayoutBarcode - currentBitmap is null")
                Toast.makeText(activity, "No content to print", Toast.LENGTH_SHORT).show()
                return
            }

            AppUtils.saveBitmap2(activity, bitmap)
            val printBitmap: Bitmap? = AppUtils.loadBitmap(activity, AppUtils.exportFolderName)
            if (printBitmap == null) {
                Toast.makeText(activity, "Failed to load image for printing", Toast.LENGTH_SHORT).show()
                return
            }

            val labelText = if (!TextUtils.isEmpty(ScannerResultActivity.sharedBinding?.hint?.text)) {
                ScannerResultActivity.sharedBinding?.hint?.text.toString()
            } else {
                "Print QR/Barcode Image"
            }

            val captionText = ScannerResultActivity.sharedBinding?.caption?.text
            val finalBitmap = if (captionText != null) {
                val strippedText = captionText.toString().let {
                    if (it.startsWith("Note: ")) it.substring(6) else it
                }
                AppUtils.addLabelToBitmap(printBitmap, strippedText)
            } else {
                printBitmap
            }

            AppUtils.printBitmap(context, finalBitmap, labelText.ifEmpty { "Print QR/Barcode Image" })
        } catch (e: Exception) {
            Log.e("PrintError", "Error in printInputLayout: ${e.message}")
            Toast.makeText(activity, "Print failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
