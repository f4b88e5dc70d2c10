// Stand-in for the Unity Ads SDK (com.unity3d), an ad service that is not rebuilt: only the
// members the adapters call. Ads fill with a plain view and report load, show, click and dismiss.
package com.unity3d.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The screen of a fullscreen ad: a plain view; a tap is a click and closes the ad. */
public class AdUnitActivity extends Activity {
    static final String EXTRA_AD = "com.unity3d.ads.ad";
    private UnityAds.Showing ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = UnityAds.showing.remove(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText("Unity ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(34, 34, 34));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            ad.listener.onUnityAdsShowClick(ad.placementId);
            finish();
        });
        setContentView(view);
        ad.listener.onUnityAdsShowStart(ad.placementId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) ad.listener.onUnityAdsShowComplete(ad.placementId, UnityAds.UnityAdsShowCompletionState.COMPLETED);
    }
}
