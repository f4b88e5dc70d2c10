/*
 * Reacts to each ViewPager2 page change in MainActivity. It sets a shared flag, runs AppState's
 * optional remote config hook, and logs an analytics event for positions 0 to 4. It then syncs the
 * tab UI and resets the history fragment's filter if needed.
 */
package app.main.handlers

import androidx.viewpager2.widget.ViewPager2
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.e_2
import com.hm.admanagerx.utility.logEvent

class MainPageChangeListener(private val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The assigned value is true only when the first page is selected.
        e_2.a = position == 0
        AppState.remoteConfig?.invoke()

        if (position == 0) {
            activity.logEvent(
                "show_scanner_fragment",
                AppUtils.isFirstLaunchAfterUpdate(activity)
            )
        } else if (position == 1) {
            activity.logEvent(
                "show_create_fragment",
                AppUtils.isFirstLaunchAfterUpdate(activity)
            )
        } else if (position == 2) {
            activity.logEvent(
                "show_history_fragment",
                AppUtils.isFirstLaunchAfterUpdate(activity)
            )
        } else if (position == 3) {
            activity.logEvent(
                "show_bcard_fragment",
                AppUtils.isFirstLaunchAfterUpdate(activity)
            )
        } else if (position == 4) {
            activity.logEvent(
                "show_settings_fragment",
                AppUtils.isFirstLaunchAfterUpdate(activity)
            )
        }
        // The tab UI update runs for every position, including ones that have no event.
        activity.updateTabUi(position)

        // This searches every attached fragment, not just the selected page. So the history filter
        // check runs on any page change while that fragment is attached.
        val fragment = activity.supportFragmentManager.fragments.find { it is HistoryQrFragment }
        (fragment as? HistoryQrFragment)?.resetFilterIfNeeded()
    }
}
