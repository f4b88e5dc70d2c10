// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
public class TappxAdActivity extends Activity {
    /** What a fullscreen ad reports while it is on screen. */
    interface Showing {
        void shown();

        void clicked();

        void closed();
    }

    private static final String EXTRA_AD = "com.tappx.sdk.android.ad";
    private static final Map<String, Showing> showing = new HashMap<>();
    private Showing ad;

    static void show(Context context, String label, Showing ad) {
        String key = UUID.randomUUID().toString();
        showing.put(key, ad);
        context.startActivity(new Intent(context, TappxAdActivity.class)
                .putExtra(EXTRA_AD, key).putExtra(Intent.EXTRA_TITLE, label).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = showing.remove(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 96, 160));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.clicked();
            finish();
        });
        setContentView(view);
        ad.shown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.closed();
    }
}
