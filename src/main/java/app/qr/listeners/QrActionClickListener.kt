/*
 * Handles a click on a QR create or edit screen by asking the hosting activity to request contacts
 * permission. The activity is reached through the shared BaseCreateFragment.mContext field, so
 * that field must already hold the matching activity before any click arrives.
 */
package app.qr.listeners

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity

/**
 * editMode is nullable, and only an explicit true selects EditQrActivity; false and null both go
 * to CreateAllQrActivity. size only picks a when branch and does not change the outcome.
 */
class QrActionClickListener(val editMode: Boolean?, val size: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Every index does the same; the host activity is chosen by edit mode
        when (size) {
            // The cast throws ClassCastException if mContext holds a different activity from the
            // one editMode selects, for example editMode true while a CreateAllQrActivity is
            // current.
            0 -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
            1 -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
            2 -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
            3 -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
            4 -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
            5 -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
            else -> if (editMode == true) (BaseCreateFragment.mContext as EditQrActivity).requestContactsPermission() else (BaseCreateFragment.mContext as CreateAllQrActivity).requestContactsPermission()
        }

    }

}
