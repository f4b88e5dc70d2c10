// Stand-in for the Ogury ad SDK (com.ogury), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ogury.sdk.Ogury;

/** A fullscreen ad: loads on the main thread, shows once in OguryAdActivity. */
public class OguryRewardedAd {
    private final Context context;
    private final String adUnitId;
    private OguryRewardedAdListener listener;
    private boolean loaded;

    public OguryRewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryRewardedAdListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!Ogury.isStarted()) {
                listener.onAdError(this, new OguryAdError(2, "SDK not started"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (listener == null) return;
        if (!loaded) {
            listener.onAdError(this, new OguryAdError(3, "no ad loaded for " + adUnitId));
            return;
        }
        loaded = false;
        OguryAdActivity.show(context, new OguryAdActivity.Screen() {
            @Override
            public void displayed() {
                if (listener == null) return;
                listener.onAdDisplayed(OguryRewardedAd.this);
                listener.onAdImpression(OguryRewardedAd.this);
            }

            @Override
            public void clicked() { if (listener != null) listener.onAdClicked(OguryRewardedAd.this); }

            @Override
            public void closed() {
                if (listener == null) return;
                listener.onAdRewarded(OguryRewardedAd.this, new OguryReward("reward", "1"));
                listener.onAdClosed(OguryRewardedAd.this);
            }
        });
    }
}
