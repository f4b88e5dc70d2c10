/*
 * Handles taps on the entries of a popup menu on the result screen, using the action code given at
 * construction. Codes 0 to 3 call exportResult with one of its four boolean argument pairs. Any
 * other code opens a note dialog with a character counter, a close button and an OK button. Every
 * branch dismisses the popup after starting its work, so the menu closes whether an export or the
 * dialog follows.
 */
package app.actions

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.binding.ListItemBinding
import app.ui2.DialogUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity

class ResultMenuClickListener(
    val activity: ScannerResultActivity,
    val popup: PopupWindow,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Codes 0, 1, 2 and 3 map to (true, true), (false, true), (true, false) and
                // (false, false).
                activity.exportResult(true, true)
                popup.dismiss()
            }

            1 -> {
                activity.exportResult(false, true)
                popup.dismiss()
            }

            2 -> {
                activity.exportResult(true, false)
                popup.dismiss()
            }

            3 -> {
                activity.exportResult(false, false)
                popup.dismiss()
            }

            else -> {
                val binding = ListItemBinding.inflateCardLayout(LayoutInflater.from(activity))
                val dialog = DialogUtils.createTransparentDialog(activity, binding)
                dialog.setCancelable(true)
                // findViewById can return null when the inflated layout lacks an id, which is why
                // each view is null-checked before a listener is attached.
                val note = dialog.findViewById<EditText>(R.id.tv_name)
                val dialogCloseBtn = dialog.findViewById<AppCompatImageView>(R.id.btn_cancel)
                val dialogRateBtn = dialog.findViewById<TextView>(R.id.btn_dlg_ok)
                val counter = dialog.findViewById<TextView>(R.id.core_id_047e)

                if (note != null) {
                    note.addTextChangedListener(CharacterCounterWatcher(counter,0))
                }
                if (dialogCloseBtn != null) {
                    // The close and OK buttons both use DialogDismissListener, with codes 2 and 3
                    // respectively.
                    dialogCloseBtn.setOnClickListener(DialogDismissListener(dialog,2))
                }
                if (dialogRateBtn != null) {
                    dialogRateBtn.setOnClickListener(DialogDismissListener(dialog,3))
                }

                dialog.show()

                // The popup is dismissed only after the dialog is shown.
                popup.dismiss()
            }
        }
    }
}
