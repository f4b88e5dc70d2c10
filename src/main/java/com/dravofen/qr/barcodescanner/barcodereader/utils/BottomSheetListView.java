/*
 * A ListView that, while it is scrolled away from its top, asks its ancestors not to intercept
 * touch events. An enclosing scrolling container can therefore take a gesture only once the list
 * is at its top. The intercept and touch handlers both run the same check before passing the event
 * to ListView's own handling.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // True when the list has children and is not scrolled to its very top.
    public static boolean isAtEdge(BottomSheetListView bottomSheetListView) {
        // An empty list counts as being at the top, so the parent stays free to intercept.
        if (bottomSheetListView.getChildCount() <= 0) {
            return false;
        }
        // This is false only when row 0 is the first visible row and its top edge is flush with
        // the list's top.
        boolean z = !(bottomSheetListView.getFirstVisiblePosition() == 0 && bottomSheetListView.getChildAt(0).getTop() == 0);
        boolean i2 = z && bottomSheetListView.getLastVisiblePosition() == bottomSheetListView.getChildCount();
        return z || i2;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (isAtEdge(this)) {
            // The request lasts for the current gesture, so the list keeps scrolling instead of
            // the parent taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(motionEvent);
    }
}
