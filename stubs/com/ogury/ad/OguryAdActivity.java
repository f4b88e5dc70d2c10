// Stand-in for the Ogury ad SDK (com.ogury), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.ogury.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
public class OguryAdActivity extends Activity {
    private static final String EXTRA_AD = "com.ogury.ad.ad";
    private static final Map<String, Screen> showing = new ConcurrentHashMap<>();
    private Screen ad;

    /** What a shown ad reports. */
    interface Screen {
        void displayed();

        void clicked();

        void closed();
    }

    static void show(Context context, Screen screen) {
        String key = UUID.randomUUID().toString();
        showing.put(key, screen);
        context.startActivity(new Intent(context, OguryAdActivity.class)
                .putExtra(EXTRA_AD, key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
        view.setText("Ogury ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(230, 90, 40));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.clicked();
            finish();
        });
        setContentView(view);
        ad.displayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.closed();
    }
}
