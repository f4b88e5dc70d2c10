// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import java.util.HashMap;

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
public class InMobiAdActivity extends Activity {
    static final String EXTRA_AD = "com.inmobi.ads.ad";
    private InMobiInterstitial ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = InMobiInterstitial.showing.remove(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText("InMobi ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 120, 200));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.listener.onAdClicked(ad, new HashMap<>());
            finish();
        });
        setContentView(view);
        ad.listener.onAdDisplayed(ad, ad.info());
        ad.listener.onAdImpression(ad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.listener.onRewardsUnlocked(ad, new HashMap<>());
            ad.listener.onAdDismissed(ad);
        }
    }
}
