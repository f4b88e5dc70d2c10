// Stand-in for a class of the Chartboost SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.chartboost.sdk.view;

import android.app.Activity;
import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public class FullscreenAdActivity extends Activity {
    public static WindowInsetsCompat a(FullscreenAdActivity owner, View view, WindowInsetsCompat insets) {
        return insets;
    }

    public static void a(com.chartboost.sdk.impl.l_2 owner) {
    }
}
