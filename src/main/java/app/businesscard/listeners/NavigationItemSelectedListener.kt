/*
 * Forwards a bottom-navigation selection to the card repository as a throttled MenuActionRunnable.
 * The runnable carries the item, the activity, the card view and a mode flag.
 */
package app.businesscard.listeners

import android.view.MenuItem
import androidx.cardview.widget.CardView
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

class NavigationItemSelectedListener(
    private val activity: BCardEditorActivity,
    private val cardView: CardView,
    private val menuMode: Int,
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val cv = cardView
        val binderActivity = activity
        // A menuMode of 0 passes 0, and every other value passes 1. Both branches return true,
        // which tells BottomNavigationView to show the item as selected.
        when (menuMode) {
            0 -> {
                binderActivity.cardRepository.postThrottled(MenuActionRunnable(item, binderActivity, cv, 0))
                return true
            }
            else -> {
                binderActivity.cardRepository.postThrottled(MenuActionRunnable(item, binderActivity, cv, 1))
                return true
            }
        }
    }
}
