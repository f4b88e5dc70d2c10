// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A rewarded video: loads when the app key is set; show opens the ad screen, and closing it completes the video. */
public class TappxRewardedVideo {
    private final Context context;
    private final String appKey;
    private TappxRewardedVideoListener listener;
    private boolean autoShow = true;
    private boolean ready;

    public TappxRewardedVideo(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setAutoShowWhenReady(boolean autoShow) { this.autoShow = autoShow; }

    public void setListener(TappxRewardedVideoListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (appKey == null || appKey.isEmpty()) {
                listener.onRewardedVideoLoadFailed(this, TappxAdError.DEVELOPER_ERROR);
                return;
            }
            ready = true;
            listener.onRewardedVideoLoaded(this);
            if (autoShow) show();
        });
    }

    public boolean isReady() { return ready; }

    public void show() {
        if (!ready) return;
        ready = false;
        TappxAdActivity.show(context, "Tappx rewarded video", new TappxAdActivity.Showing() {
            @Override public void shown() { if (listener != null) listener.onRewardedVideoStart(TappxRewardedVideo.this); }

            @Override public void clicked() { if (listener != null) listener.onRewardedVideoClicked(TappxRewardedVideo.this); }

            @Override public void closed() {
                if (listener == null) return;
                listener.onRewardedVideoCompleted(TappxRewardedVideo.this);
                listener.onRewardedVideoClosed(TappxRewardedVideo.this);
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
