/*
 * Handles the text-QR screen's two buttons through one listener class, with kind picking paste or
 * confirm. Confirming uses the same host-activity check as ClickDispatcher's form kinds.
 */
package app.qr.listeners

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeTextFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/** Click listener for the text QR screen: 0 pastes the clipboard, otherwise confirms. */
class QrTextClickListener(
    @JvmField val fragment: CreateQrCodeTextFragment,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                BaseCreateFragment.mContext?.let { ctx ->
                    val clipboard = AppUtils.getClipboardText(ctx)
                    // An empty clipboard result, or one that is the literal text "null", counts as
                    // no data and only shows a toast.
                    if (clipboard == "" || clipboard == "null") {
                        AppUtils.showToast(ctx, ctx.getString(R.string.no_data_in_clipboard))
                    } else {
                        // Appends at the end of any text already entered. Nothing happens if the
                        // binding or its input field is null.
                        fragment.binding?.inputField?.append(clipboard)
                    }
                }
            }
            else -> {
                // Any kind other than 0 confirms. A host that is neither activity type, or a null
                // activity, ignores the click.
                val act = fragment.activity
                when (act) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
        }
    }
}
