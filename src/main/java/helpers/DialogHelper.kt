package helpers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.dravofen.qr.barcodescanner.barcodereader.R

/** Plain message dialogs of the result screens. */
object DialogHelper {

    /** Tells the user a purchase or action went through; OK runs [action]. */
    @JvmStatic
    fun showSuccessDialog(activity: Activity, action: () -> Any?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.result_success)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                action()
            }
            .show()
    }
}
