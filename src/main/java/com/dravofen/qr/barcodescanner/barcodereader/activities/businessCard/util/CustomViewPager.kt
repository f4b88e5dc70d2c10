/*
 * A ViewPager whose touch paging can be switched off. While scrollEnabled is false, both touch
 * handlers return false without calling the ViewPager code, so swipes neither start nor continue a
 * page drag.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager (context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    // whether paging by touch is available or not
    var scrollEnabled: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.scrollEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.scrollEnabled) {
            super.onTouchEvent(event)
        } else false
    }
}
