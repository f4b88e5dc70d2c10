/*
 * Pages over views that already sit inside the container instead of creating them, with the page
 * count fixed at construction and an optional title callback read from the pager.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager

class SmartPagerAdapter(@JvmField val count: Int, @JvmField val pager: SmartViewPager) : PagerAdapter() {
    override fun getCount(): Int {
        return count
    }

    override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        // Pages are compared by identity, because instantiateItem returns the child view itself as
        // the page key.
        return arg0 === arg1
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (pager.pageTitleCallBack != null)
            return pager.pageTitleCallBack!!.invoke(position)
        return super.getPageTitle(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The position must index an existing child, so count must not exceed the container's
        // child count.
        val childView = container.getChildAt(position)
        return childView
    }
}
