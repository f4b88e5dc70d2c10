// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What interstitial and rewarded ads share: load on the main thread, show in AudienceNetworkActivity. */
abstract class FullscreenAd implements Ad {
    static final Map<String, FullscreenAd> showing = new ConcurrentHashMap<>();
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private boolean invalidated;

    FullscreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    abstract AdListener listener();

    abstract void onShown();

    abstract void onClosed();

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = listener();
            if (invalidated || listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public boolean isAdInvalidated() { return invalidated; }

    /** Opens the ad's screen; false when there is no loaded ad to show. */
    public boolean show() {
        if (!loaded || invalidated) return false;
        // An ad shows once.
        invalidated = true;
        String key = java.util.UUID.randomUUID().toString();
        showing.put(key, this);
        context.startActivity(new Intent(context, AudienceNetworkActivity.class)
                .putExtra(AudienceNetworkActivity.EXTRA_AD, key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public void destroy() {
        invalidated = true;
        loaded = false;
    }
}
