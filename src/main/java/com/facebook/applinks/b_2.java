package com.facebook.applinks;

import android.content.Context;

/**
 * The app's size helpers, which the shrinker moved under this name: dpToPx converts dp to pixels as a
 * float, dpToPxRounded as a whole number of pixels. U is an outlined call that MainActivity makes after
 * reading the FCM launch intent; nothing in the app depends on an effect of it, so it does nothing.
 */
public final class b_2 {
    private b_2() {
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxRounded(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void U() {
    }
}
