// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

import android.content.Context;

/** A fullscreen ad: play opens the ad screen once per load. */
public abstract class BaseFullscreenAd extends BaseAd {
    BaseFullscreenAd(Context context, String placementId) { super(context, placementId); }

    public void play() {
        BaseAdListener listener = listener();
        if (!loaded) {
            if (listener != null) listener.onAdFailedToPlay(this, new VungleError(210, "Ad not loaded"));
            return;
        }
        loaded = false;
        AdScreenActivity.play(this);
    }

    void onCompleted() {}
}
