// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.AdScreen;

/** A banner view: a load fills it with a plain view, which reports its impression once on screen; a tap is a click. */
public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;
    private boolean loaded;
    private boolean impressed;

    public BannerAdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(BannerAdSize adSize) { this.adSize = adSize; }

    public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.CODE_INVALID_REQUEST, "Ad unit id is empty"));
                return;
            }
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Yandex ad " + adSize);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(255, 204, 0));
            view.setTextColor(Color.BLACK);
            view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
            addView(view);
            loaded = true;
            listener.onAdLoaded();
            if (isAttachedToWindow()) onAttachedToWindow();
        });
    }

    /** The impression: once, when the loaded banner is on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded || impressed || listener == null) return;
        impressed = true;
        listener.onImpression(AdScreen.impression(adUnitId));
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
