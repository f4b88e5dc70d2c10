// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

import android.content.Context;

/** A rewarded ad: closing the ad screen completes it and earns the reward. */
public class RewardedAd extends BaseFullscreenAd {
    private RewardedAdListener adListener;

    public RewardedAd(Context context, String placementId) { super(context, placementId); }

    public RewardedAdListener getAdListener() { return adListener; }

    public void setAdListener(RewardedAdListener adListener) { this.adListener = adListener; }

    @Override
    BaseAdListener listener() { return adListener; }

    @Override
    void onCompleted() { if (adListener != null) adListener.onAdRewarded(this); }
}
