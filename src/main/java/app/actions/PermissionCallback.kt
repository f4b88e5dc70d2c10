/*
 * Runs the follow-up to a permission request, picked by an integer task code set at construction.
 * The PermissionResultHandler base calls onPermissionGranted or onPermissionDenied. A grant starts
 * a save, a picker or a barcode export. A denial logs an analytics event or closes the cropping
 * screen. Most branches cast the held activity to one specific screen class, so a task code paired
 * with a different activity throws ClassCastException at the cast.
 */
package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.util.Log
import app.permissions.PermissionResultHandler
import com.dravofen.qr.barcodescanner.barcodereader.activities.CroppingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent
import java.util.ArrayList

class PermissionCallback (val activity: Activity, val task: Int) : PermissionResultHandler() {
    /**
     * The base handler runs first. After that, only tasks 0, 2 and 3 react, and every other code
     * ignores the denial.
     */
    override fun onPermissionDenied(mContext: Context, permissionDenied: ArrayList<String>) {
        super.onPermissionDenied(mContext, permissionDenied)
        when(task) {
            0 -> with(activity) {
                (this as ViewQrActivity).logEvent("save_gallery_prmsn_deny", AppUtils.isFirstLaunchAfterUpdate(this))
            }
            2 -> with(activity) {
                logEvent("save_gallery_prmsn_deny", AppUtils.isFirstLaunchAfterUpdate(this))
            }
            // On task 3, a denial closes the cropping screen rather than leaving it open with no
            // image source.
            3 -> with(activity) {
                (activity as CroppingActivity).finish()
            }
        }
    }
    /**
     * Any code that is not matched, such as 5 or 9, falls to the else branch and saves
     * business-card images, so that branch needs a BCardResultActivity.
     */
    override fun onPermissionGranted() {
        when(task) {
            0 -> with(activity) {
                (this as ViewQrActivity).logEvent("save_gallery_prmsn_allow", AppUtils.isFirstLaunchAfterUpdate(this))
                saveImgToGallery()
            }
            // The picked contact comes back to CreateAllQrActivity's onActivityResult under its
            // pickRequestCode.
            1 -> with(activity) {
                // Any failure to start the contact picker is logged, and the user sees nothing
                // happen.
                try {
                    val intent = Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI)
                    (this as CreateAllQrActivity).startActivityForResult(intent, pickRequestCode)
                } catch (e: Exception) {
                    Log.e("PermissionCallback", "Unable to start contact picker", e)
                }
            }
            2 -> with(activity) {
                logEvent("save_gallery_prmsn_allow", AppUtils.isFirstLaunchAfterUpdate(this))
                AppUtils.generateAndSaveBarcode()
            }
            // The launcher is given a MIME filter that matches any image type.
            3 -> with(activity) {
                (activity as CroppingActivity).imagePickerLauncher.launch("image/*")
            }
            // This is the same contact pick as task 1, but it is started from EditQrActivity, so
            // its result comes back under imagePickRequestCode.
            4 -> with(activity) {
                try {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    (this as EditQrActivity).startActivityForResult(intent, imagePickRequestCode)
                } catch (e: Exception) {
                    Log.e("PermissionCallback", "Unable to start contact picker", e)
                }
            }
            else -> with(activity) {
                (activity as BCardResultActivity).saveCardImages()
            }
        }
    }
}
