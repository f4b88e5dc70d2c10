// Stand-in for a shrinker-made holder class (R8 merged several of the app's statics here): whether
// the scanner may act on a detection (a, true while the scan tab shows), hiding the soft keyboard
// for a view (u), the activity behind a context (F) and a charset's sort key (r). Written from the
// app's callers.
package com.facebook.appevents;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.Charset;

public final class e_2 {
    /** True while the camera scanner may hand a detected code on. */
    public static boolean a = true;

    private e_2() {
    }

    public static void u(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    public static Activity F(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String r(Charset charset) {
        return charset.name();
    }
}
