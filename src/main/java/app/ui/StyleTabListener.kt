/*
 * Routes tab events from a TabLayout to one of three hosts chosen by kind, casting the shared host
 * to the matching type on every event. On the style screen, selecting the first tab clears the
 * second color and hides a divider, while the second tab shows that divider again. With a pager,
 * selection moves to the page at the tab's index. The search view reacts only to reselection.
 */
package app.ui

import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.ferfalk.simplesearchview.SimpleSearchView

// kind picks the host: 0 = QrStyleActivity, 1 = SimpleSearchView, anything else = ViewPager
class StyleTabListener(val host: KeyEvent.Callback, val kind: Int) : TabSelectionListener {

    override fun onTabSelected(tab: TabItem?) {
        when (kind) {
            0 -> {
                if (null != tab) {
                    val position = tab.position
                    val activity = host as QrStyleActivity
                    // Positions other than 0 and 1 leave the screen unchanged.
                    when (position) {

                        0 -> {
                            // Any stored second color is discarded, so returning to tab 1 starts
                            // without it.
                            activity.stylingData?.secondColor = null
                            activity.binding?.mainScreen?.dividerTwo?.let { AppUtils.setViewGone(it) }
                        }
                        1 -> {
                            activity.binding?.mainScreen?.dividerTwo?.let { AppUtils.showView(it) }
                        }
                    }
                }
            }
            1 -> {
            }
            else -> {
                // The tab index is used directly as the page index, so tab 2 shows page 2; the
                // host must be a ViewPager for the cast to succeed.
                val position = tab!!.position
                val vp = host as ViewPager
                vp.setCurrentItem(position)
            }
        }
    }

    override fun onTabReselected(tab: TabItem?) {
        when (kind) {
            0 -> {
            }
            1 -> {
                // Only a repeated tap on the current tab reaches this host.
                SimpleSearchView.a(host as SimpleSearchView)
            }
            else -> {
            }
        }
    }

    /**
     * Every kind ignores unselection.
     */
    override fun onTabUnselected(tab: TabItem?) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            else -> {
            }
        }
    }
}
