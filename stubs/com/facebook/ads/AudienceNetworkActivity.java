// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
public class AudienceNetworkActivity extends Activity {
    static final String EXTRA_AD = "com.facebook.ads.ad";
    private FullscreenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = FullscreenAd.showing.remove(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText("Audience Network ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(59, 89, 152));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.listener().onAdClicked(ad);
            finish();
        });
        setContentView(view);
        ad.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.onClosed();
    }
}
