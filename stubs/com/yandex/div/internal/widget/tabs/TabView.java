// Stand-in for a view of the Yandex DivKit library (no registry serves it): a plain TextView tab;
// its shrinker-named click body, as the app's kind-switch classes call it, does nothing here.
package com.yandex.div.internal.widget.tabs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TabView extends TextView {
    public TabView(Context context) {
        super(context);
    }

    public static void b(View view) {
    }
}
