// Stand-in for a class of the Yandex DivKit library (no registry serves it).
// Only the members that this project's code calls.
package com.yandex.div.core.view2.divs.widgets;

import android.content.Context;
import android.widget.FrameLayout;

public class DivPagerView extends FrameLayout {
    public interface OnItemsUpdatedCallback {
        void c();
    }

    public DivPagerView(Context context) {
        super(context);
    }
}
