/*
 * Dispatches taps on the business card result screen, one listener instance per action code, to
 * navigation, back handling, front/back page switching, saving and sharing. Each branch reads or
 * drives state held by BCardResultActivity: its view binding, the isSaving flag, the rendered
 * front and back bitmaps, and the lazy adapter passed to EventLogger.
 */
package app.businesscard.listeners

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import app.actions.PermissionCallback
import ads.CardSave
import ads.EventLogger
import ads.CardShare
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.shareBitmaps
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast
import com.facebook.appevents.c_2
import com.hm.admanagerx.utility.logEvent

class BCardResultClickListener(
    val activity: BCardResultActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            app.businesscard.listeners.BCardResultClickListener.Companion.ACTION_NAV -> {
                val intent = Intent(activity, MainActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, if MainActivity already exists in the task, the
                // activities above it are finished and it receives this intent instead of being
                // created again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }

            // Back is not run directly; the task built from the activity and 28 is handed to the
            // activity's clickDebouncer through postThrottled.
            app.businesscard.listeners.BCardResultClickListener.Companion.ACTION_BACK -> activity.clickDebouncer.postThrottled(
                com.vungle.ads.internal.load.a_2(
                    activity,
                    28
                )
            )

            // Shows page 0 with a smooth scroll and sets the front-side divider, icon and
            // backgrounds; nothing happens when binding is null.
            app.businesscard.listeners.BCardResultClickListener.Companion.ACTION_SHOW_FRONT -> activity.binding?.let { binding ->
                (binding.pagerView as ViewPager2?)?.setCurrentItem(0, true)
                (binding.dividerThree as ImageView?)?.visibility = View.GONE
                binding.actionIcon?.visibility = View.VISIBLE
                binding.rootLayout?.setBackgroundResource(R.drawable.bg_clr_two)
                binding.contentLayout?.setBackgroundResource(R.drawable.bg_seeking_color)
            }

            // Mirrors the front branch: page 1, the divider shown, the action icon hidden and the
            // two background drawables swapped.
            app.businesscard.listeners.BCardResultClickListener.Companion.ACTION_SHOW_BACK -> activity.binding?.let { binding ->
                (binding.pagerView as ViewPager2?)?.setCurrentItem(1, true)
                (binding.dividerThree as ImageView?)?.visibility = View.VISIBLE
                binding.actionIcon?.visibility = View.GONE
                binding.rootLayout?.setBackgroundResource(R.drawable.bg_seeking_color)
                binding.contentLayout?.setBackgroundResource(R.drawable.bg_clr_two)
            }

            app.businesscard.listeners.BCardResultClickListener.Companion.ACTION_SAVE -> {
                // This is logged before the isSaving check, so it fires on every tap, while
                // bcard_result_save fires only when a save may start.
                EventLogger.logEvent(activity.adapterLazy.value, CardSave.instance)
                if (!activity.isSaving) {
                    activity.logEvent("bcard_result_save")
                    val permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    // Below API 30 the storage permissions go through c_2.d with
                    // PermissionCallback code 5; from API 30 on, saving starts without any
                    // permission request.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        c_2.d(activity, permissions, null, PermissionCallback(activity, 5))
                    } else {
                        activity.saveCardImages()
                    }
                } else {
                    activity.showToast(activity.getString(R.string.saving_please_be_patient))
                }
            }

            else -> {
                EventLogger.logEvent(activity.adapterLazy.value, CardShare.instance)
                activity.logEvent("bcard_result_share")
                val frontBitmap = activity.frontBitmap
                val backBitmap = activity.backBitmap
                // Both bitmaps must exist; if either is null nothing is shared, although both
                // share events have already been logged.
                if (frontBitmap != null && backBitmap != null) {
                    activity.shareBitmaps(frontBitmap, backBitmap)
                }
            }
        }
    }

    companion object {
        private const val ACTION_NAV = 0
        private const val ACTION_BACK = 1
        private const val ACTION_SHOW_FRONT = 2
        private const val ACTION_SHOW_BACK = 3
        private const val ACTION_SAVE = 4
    }
}
