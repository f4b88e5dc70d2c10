// Stand-in for a class of the Yandex DivKit library (no registry serves it).
// Only the members that this project's code calls.
package com.yandex.div.internal.widget.indicator;

import android.content.Context;
import android.view.View;

public class PagerIndicatorView extends View {
    public PagerIndicatorView(Context context) {
        super(context);
    }

    public static void a(PagerIndicatorView view) {
    }
}
