/*
 * Handles taps on the ViewQrActivity screen, with one listener instance per button and an integer
 * methodType choosing the action. The branches share the rendered image, print, search the decoded
 * text, go back, or delete the current scan and return home. One branch opens a share popup whose
 * four rows each get a QrPopupClickListener with codes 0 to 3. Negative codes and codes above 6
 * fall through to the activity's permission check and save.
 */
package app.actions

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.hm.admanagerx.utility.logEvent

class ViewQrClickListener(
    val activity: ViewQrActivity,
    val methodType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(methodType) {
            0 -> {
                // Codes 0 and 6 build the same bitmap from iconImage, but only code 0 logs the
                // share event.
                val bitmap = activity.binding?.iconImage?.let { AppUtils.viewToBitmap(it) }
                if (bitmap != null) {
                    activity.logEvent("view_qr_activity_share_image")
                    AppUtils.shareBitmap(activity, bitmap, activity.binding?.captionText?.text.toString())
                }
            }
            1 -> {
                with(activity) { printResult() }
            }
            2 -> {
                // The search runs only for a non-null, non-empty barcodeResult.
                activity.barcodeResult?.let {
                    if (it.isNotEmpty()) AppUtils.openSearch(activity, it, null, 6)
                }
            }
            3 -> {
                activity.onBackPressed()
            }
            4 -> {
                // remove the current scan from history before returning to the main screen
                val uid = c_2.a?.uid
                if (uid != null)
                    ScanDatabase.getInstance(activity).getScanDao().deleteById(uid.toInt())

                activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            }
            5 -> with(activity) {
                // The tapped view must be non-null, because it supplies the inflation context and
                // also anchors the popup. Passing true as the focusable flag, together with
                // isOutsideTouchable, lets a touch outside the popup close it.
                val view = LayoutInflater.from(v!!.context).inflate(R.layout.layout_share_announcement, null)
                val popupWindow = PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.isOutsideTouchable = true

                view.findViewById<RelativeLayout>(R.id.rel_shareText).setOnClickListener(
                    QrPopupClickListener(this, popupWindow, 0))
                view.findViewById<RelativeLayout>(R.id.rel_shareImage).setOnClickListener(
                    QrPopupClickListener(this, popupWindow, 1))
                view.findViewById<RelativeLayout>(R.id.rel_copyClip).setOnClickListener(
                    QrPopupClickListener(this, popupWindow, 2))
                view.findViewById<RelativeLayout>(R.id.rel_saveImage).setOnClickListener(
                    QrPopupClickListener(this, popupWindow, 3))
                AppUtils.setViewGone(view.findViewById(R.id.iv_title))
                // The popup is shown below the tapped view, offset 10 pixels downward.
                popupWindow.showAsDropDown(v, 0, 10)
            }
            6 -> {
                val bitmap = activity.binding?.iconImage?.let { AppUtils.viewToBitmap(it) }
                if (bitmap != null) AppUtils.shareBitmap(activity, bitmap,
                    activity.binding?.captionText?.text.toString())
            }
            else -> with(activity) {
                // Any unmatched code, such as 7 or -1, ends up here.
                checkPermissionAndSave()
            }
        }
    }
}
