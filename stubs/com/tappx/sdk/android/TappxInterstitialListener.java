// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialLoaded(TappxInterstitial ad);

    void onInterstitialLoadFailed(TappxInterstitial ad, TappxAdError error);

    void onInterstitialShown(TappxInterstitial ad);

    void onInterstitialClicked(TappxInterstitial ad);

    void onInterstitialDismissed(TappxInterstitial ad);
}
