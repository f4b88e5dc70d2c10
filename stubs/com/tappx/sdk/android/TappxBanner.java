// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view: a load fills it with a plain view of the asked size; a tap is a click. */
public class TappxBanner extends FrameLayout {
    public enum AdSize { BANNER_320x50, BANNER_728x90, BANNER_300x250, SMART_BANNER }

    private final String appKey;
    private TappxBannerListener listener;
    private AdSize adSize = AdSize.SMART_BANNER;
    boolean autoRefresh = true;

    public TappxBanner(Context context, String appKey) {
        super(context);
        this.appKey = appKey;
    }

    public void setListener(TappxBannerListener listener) { this.listener = listener; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setEnableAutoRefresh(boolean enabled) { autoRefresh = enabled; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (appKey == null || appKey.isEmpty()) {
                listener.onBannerLoadFailed(this, TappxAdError.DEVELOPER_ERROR);
                return;
            }
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Tappx ad " + adSize.name());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0, 96, 160));
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> { if (listener != null) listener.onBannerClicked(this); });
            addView(view);
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
