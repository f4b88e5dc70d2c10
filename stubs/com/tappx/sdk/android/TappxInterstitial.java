// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A fullscreen ad: loads when the app key is set; show opens the ad screen. */
public class TappxInterstitial {
    private final Context context;
    private final String appKey;
    private TappxInterstitialListener listener;
    private boolean autoShow = true;
    private boolean ready;

    public TappxInterstitial(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setAutoShowWhenReady(boolean autoShow) { this.autoShow = autoShow; }

    public void setListener(TappxInterstitialListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (appKey == null || appKey.isEmpty()) {
                listener.onInterstitialLoadFailed(this, TappxAdError.DEVELOPER_ERROR);
                return;
            }
            ready = true;
            listener.onInterstitialLoaded(this);
            if (autoShow) show();
        });
    }

    public boolean isReady() { return ready; }

    public void show() {
        if (!ready) return;
        ready = false;
        TappxAdActivity.show(context, "Tappx interstitial", new TappxAdActivity.Showing() {
            @Override public void shown() { if (listener != null) listener.onInterstitialShown(TappxInterstitial.this); }

            @Override public void clicked() { if (listener != null) listener.onInterstitialClicked(TappxInterstitial.this); }

            @Override public void closed() { if (listener != null) listener.onInterstitialDismissed(TappxInterstitial.this); }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
