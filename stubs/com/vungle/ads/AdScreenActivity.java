// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
public class AdScreenActivity extends Activity {
    private static final String EXTRA_AD = "com.vungle.ads.ad";
    private static final Map<String, BaseFullscreenAd> playing = new HashMap<>();
    private BaseFullscreenAd ad;

    static void play(BaseFullscreenAd ad) {
        String key = UUID.randomUUID().toString();
        playing.put(key, ad);
        ad.context.startActivity(new Intent(ad.context, AdScreenActivity.class).putExtra(EXTRA_AD, key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = playing.remove(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null || ad.listener() == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText("Vungle ad " + ad.getPlacementId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            if (ad.listener() != null) ad.listener().onAdClicked(ad);
            finish();
        });
        setContentView(view);
        ad.listener().onAdStart(ad);
        ad.listener().onAdImpression(ad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && ad.listener() != null) {
            ad.onCompleted();
            ad.listener().onAdEnd(ad);
        }
    }
}
