/*
 * Uses its inflated XML children as pages, keeping every page alive and installing
 * SmartPagerAdapter over them once inflation ends. Construction swaps in FixedDurationScroller for
 * page animations. isUserIntercept switches user swiping on or off for both touch hooks.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager
import app.ui2.FixedDurationScroller
import app.ui2.SmartPagerAdapter

@Keep
open class SmartViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipeEnabled = true

    init {
        setMyScroller()
    }

    /**
     * Caller-set mapping from a page position to its title.
     */
    var pageTitleCallBack: ((Int) -> CharSequence)? = null


    /**
     * Replaces ViewPager's private mScroller by reflection. If the field is missing or
     * inaccessible, the error is printed and the stock scroller stays.
     */
    private fun setMyScroller() {
        try {
            val viewpager: Class<*> = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[this] =
                FixedDurationScroller(context, DecelerateInterpolator())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passing false makes both touch hooks return false, so the pager neither takes touches from
     * its children nor scrolls by itself.
     */
    fun isUserIntercept(enabled: Boolean) {
        this.swipeEnabled = enabled
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Four children give an offscreen limit of 3, so all pages stay attached. ViewPager raises
        // values below 1 to 1.
        val offsetCount = childCount - 1
        offscreenPageLimit = offsetCount
        val adapter = SmartPagerAdapter(childCount, this)
        setAdapter(adapter)

    }


    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else swipeEnabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else swipeEnabled
    }
}
