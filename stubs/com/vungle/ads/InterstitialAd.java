// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseFullscreenAd {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) { super(context, placementId); }

    public InterstitialAdListener getAdListener() { return adListener; }

    public void setAdListener(InterstitialAdListener adListener) { this.adListener = adListener; }

    @Override
    BaseAdListener listener() { return adListener; }
}
