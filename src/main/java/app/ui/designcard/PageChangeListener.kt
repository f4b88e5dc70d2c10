package app.ui.designcard

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.dravofen.qr.barcodescanner.barcodereader.R

/** Keeps the design-card tabs on the page the pager shows: page 0 single cards, page 1 multiple. */
class PageChangeListener(val fragment: DesignCardFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        (fragment.binding?.secondaryView as RadioGroup?)?.check(if (position == 0) R.id.rd_single else R.id.rd_multi)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
