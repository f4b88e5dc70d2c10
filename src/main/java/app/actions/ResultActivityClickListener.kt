/*
 * Decides what a tap does on the scan result screen, using the action code given at construction.
 * Depending on the code, it opens a search for the activity's edited text, shows the custom menu
 * anchored to the tapped view, goes back, or runs the first item's action block. Any other code
 * toggles the favourite flag. That flag lives in the static ScannerResultActivity.sharedFavorite;
 * it is copied into ScanState.currentItem, saved through ScanDao.update, and the heart icon in the
 * search bar is swapped to match.
 */
package app.actions

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

class ResultActivityClickListener(
    val activity: ScannerResultActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.editedText?.let {
                    AppUtils.openSearch(activity, it, null, 6)
                }
            }

            1 -> {
                // The tapped view is the menu's anchor, so a null view here throws
                // NullPointerException.
                activity.showCustomMenu(v!!)
            }

            2 -> {
                activity.onBackPressed()
            }

            // Codes 3, 4 and 5 act alike: if there is no first item or it has no action block,
            // nothing happens.
            3 -> {
                activity.firstItem?.actionBlock?.invoke()
            }

            4 -> {
                activity.firstItem?.actionBlock?.invoke()
            }

            5 -> {
                activity.firstItem?.actionBlock?.invoke()
            }

            6 -> {
                activity.onBackPressed()
            }

            else -> {
                // Toggles the favourite flag of the current item and stores it
                Log.e("favItem=", ScannerResultActivity.sharedFavorite.toString())
                // Only a stored 1 counts as favourite, so null or any other value takes the else
                // branch and becomes 1.
                if (ScannerResultActivity.sharedFavorite != null && ScannerResultActivity.sharedFavorite == 1) {
                    ScannerResultActivity.sharedFavorite = 0
                    ScanState.currentItem?.isFav = ScannerResultActivity.sharedFavorite!!
                    // The flag is set on the item before update, so the saved row carries the new
                    // value.
                    ScanDatabase.getInstance(activity).ScanDao().update(ScanState.currentItem)
                    (activity.mBinding.search.title as AppCompatImageView).setImageResource(com.hm.admanagerx.R.drawable.emptyheart)
                } else {
                    ScannerResultActivity.sharedFavorite = 1
                    ScanState.currentItem?.isFav = ScannerResultActivity.sharedFavorite!!
                    ScanDatabase.getInstance(activity).ScanDao().update(ScanState.currentItem)

                    (activity.mBinding.search.title as AppCompatImageView).setImageResource(R.drawable.result_ic_heart_full)
                }
            }
        }
    }
}
