// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in internal: a fullscreen ad is a plain full-screen dialog; a tap is a click and closes it. */
public final class AdScreen {
    /** What a fullscreen ad reports while it is on screen. */
    public interface Events {
        void shown();

        void clicked();

        void dismissed();
    }

    private AdScreen() {}

    public static void show(Activity activity, String label, Events events) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 204, 0));
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> {
            events.clicked();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> events.dismissed());
        dialog.show();
        events.shown();
    }

    /** The impression the SDK reports once the ad is on screen. */
    public static ImpressionData impression(String adUnitId) {
        return () -> "{\"ad_unit_id\":\"" + adUnitId + "\"}";
    }
}
