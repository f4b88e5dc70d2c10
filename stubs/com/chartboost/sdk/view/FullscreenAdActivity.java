// Stand-in for a class of the Chartboost SDK (no registry serves it): the screen of a fullscreen ad,
// a plain view; a tap is a click and closes the ad. The two static members are those the app's
// code calls; they do nothing.
package com.chartboost.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.WindowInsetsCompat;
import com.chartboost.sdk.ads.FullscreenAd;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FullscreenAdActivity extends Activity {
    public static final String EXTRA_AD = "com.chartboost.sdk.ad";
    private static final Map<String, FullscreenAd> showing = new ConcurrentHashMap<>();
    private FullscreenAd ad;

    /** Hands [ad] to the screen that the returned key starts. */
    public static String showing(FullscreenAd ad) {
        String key = UUID.randomUUID().toString();
        showing.put(key, ad);
        return key;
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
        view.setText("Chartboost ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(34, 34, 34));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.onClicked();
            finish();
        });
        setContentView(view);
        ad.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.onDismissed();
    }

    public static WindowInsetsCompat a(FullscreenAdActivity owner, View view, WindowInsetsCompat insets) {
        return insets;
    }

    public static void a(com.chartboost.sdk.impl.l_2 owner) {
    }
}
