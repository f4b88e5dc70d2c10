// Stand-in for the Unity Ads SDK (com.unity3d), an ad service that is not rebuilt: only the
// members the adapters call. Ads fill with a plain view and report load, show, click and dismiss.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner that fills with a plain view; a tap is a click. */
public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;

    public abstract static class Listener {
        public void onBannerLoaded(BannerView bannerAdView) {}

        public void onBannerShown(BannerView bannerAdView) {}

        public void onBannerClick(BannerView bannerAdView) {}

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {}
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public Listener getListener() { return listener; }

    public void setListener(Listener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("no placement", BannerErrorInfo.BannerErrorCode.NO_FILL));
                return;
            }
            TextView view = new TextView(getContext());
            view.setText("Unity banner " + size.getWidth() + "x" + size.getHeight());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(34, 34, 34));
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> { if (listener != null) listener.onBannerClick(this); });
            removeAllViews();
            addView(view);
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
