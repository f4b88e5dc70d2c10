// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An ad of a placement: a load fills it once the SDK is initialized and the placement is named. */
public abstract class BaseAd {
    final Context context;
    private final String placementId;
    private String creativeId;
    boolean loaded;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public String getCreativeId() { return creativeId; }

    abstract BaseAdListener listener();

    public boolean canPlayAd() { return loaded; }

    public void load(String adMarkup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseAdListener listener = listener();
            if (listener == null) return;
            if (!VungleAds.isInitialized()) {
                listener.onAdFailedToLoad(this, new VungleError(6, "SDK not initialized"));
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onAdFailedToLoad(this, new VungleError(201, "Invalid placement id"));
            } else {
                creativeId = "creative-" + placementId;
                loaded = true;
                onLoaded();
                listener.onAdLoaded(this);
            }
        });
    }

    void onLoaded() {}
}
