// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import java.util.HashMap;

/** A banner that fills with a plain view; a tap is a click. */
public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private int width;
    private int height;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) { this.listener = listener; }

    public void setBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "not initialized"));
                return;
            }
            TextView view = new TextView(getContext());
            view.setText("InMobi banner " + width + "x" + height);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0, 120, 200));
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this, new HashMap<>()); });
            removeAllViews();
            addView(view);
            listener.onAdLoadSucceeded(this, new AdMetaInfo("inmobi-" + placementId));
            listener.onAdImpression(this);
        });
    }

    public void load(byte[] response) { load(); }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
