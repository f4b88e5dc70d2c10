// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdScreen;

/** A loaded interstitial ad; show puts it on screen once. */
public class InterstitialAd {
    private final AdInfo info;
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd(String adUnitId) { info = new AdInfo(adUnitId); }

    public AdInfo getInfo() { return info; }

    public void setAdEventListener(InterstitialAdEventListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        if (shown) {
            if (listener != null) listener.onAdFailedToShow(new AdError("Ad was already shown"));
            return;
        }
        shown = true;
        AdScreen.show(activity, "Yandex interstitial ad", new AdScreen.Events() {
            @Override
            public void shown() {
                if (listener == null) return;
                listener.onAdShown();
                listener.onAdImpression(AdScreen.impression(info.getAdUnitId()));
            }

            @Override
            public void clicked() { if (listener != null) listener.onAdClicked(); }

            @Override
            public void dismissed() {
                if (listener != null) listener.onAdDismissed();
            }
        });
    }
}
