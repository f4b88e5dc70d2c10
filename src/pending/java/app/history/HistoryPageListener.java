/*
 * Keeps the history fragment in step with its view pager. On each scroll-state change it maps the
 * current page to a PageType and clears any selection. On each page selection it refreshes the
 * banner and logs the new tab index.
 */
package app.history;

import androidx.viewpager.widget.ViewPager;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.PageType;

public final class HistoryPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final HistoryQrFragment fragment;

    public HistoryPageListener(HistoryQrFragment historyQrFragment) {
        this.fragment = historyQrFragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        // pageType follows the pager's current page; values other than 0 to 3 leave it unchanged.
        int page = this.fragment.binding.viewPager.getCurrentItem();
        if (page == 0) {
            this.fragment.pageType = PageType.ALL;
        } else if (page == 1) {
            this.fragment.pageType = PageType.SCAN;
        } else if (page == 2) {
            this.fragment.pageType = PageType.CREATE;
        } else if (page == 3) {
            this.fragment.pageType = PageType.FAVORITE;
        }
        // Selection is cleared on every scroll-state change, including the move back to idle, not
        // only when the page actually differs.
        this.fragment.clearSelection();
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        this.fragment.updateAdBanner();
        // logTabEvent is called statically here with the selected index i.
        HistoryQrFragment.logTabEvent(i);
    }
}
