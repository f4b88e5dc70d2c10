// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): the screen of a fullscreen ad, a
// plain view; a tap is a click and closes the ad.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows a plain "Pangle ad" text screen instead of the ad creative that Pangle's own screen plays;
 * a tap reports a click and closes it, and closing reports the dismissal.
 */
public class TTFullScreenVideoActivity extends Activity {
    private static final String EXTRA_AD = "com.bytedance.sdk.openadsdk.ad";
    private static final Map<String, PAGInterstitialAdInteractionListener> showing = new ConcurrentHashMap<>();
    private PAGInterstitialAdInteractionListener ad;

    /** Shows an ad whose events go to the given listener. */
    public static void show(Activity activity, PAGInterstitialAdInteractionListener ad) {
        String key = UUID.randomUUID().toString();
        showing.put(key, ad);
        activity.startActivity(new Intent(activity, TTFullScreenVideoActivity.class).putExtra(EXTRA_AD, key));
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
        view.setText("Pangle ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(34, 34, 34));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.onAdClicked();
            finish();
        });
        setContentView(view);
        ad.onAdShowed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.onAdDismissed();
    }
}
