// Stand-in for a shrinker-made holder class (R8 merged several of the app's statics here): whether
// the scanner may act on a detection (a, true while the scan tab shows), hiding the soft keyboard
// for a view (u), the activity behind a context (F), a charset's sort key (r) and a camera frame
// as a bitmap (d). Written from the app's callers.
package com.facebook.appevents;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.ByteBuffer;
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

    /**
     * A camera frame (NV21, [width]x[height]) as a grey bitmap of its luminance, turned upright by
     * [rotation] (degrees, or quarter turns 1 to 3).
     */
    public static Bitmap d(int width, ByteBuffer frame, int height, int rotation) {
        byte[] y = new byte[width * height];
        ByteBuffer copy = frame.duplicate();
        copy.rewind();
        copy.get(y);
        int[] px = new int[width * height];
        for (int i = 0; i < px.length; i++) {
            int v = y[i] & 0xff;
            px[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        Bitmap bitmap = Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
        int degrees = rotation >= 1 && rotation <= 3 ? rotation * 90 : rotation;
        if (degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
