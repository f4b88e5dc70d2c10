// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

public interface TappxBannerListener {
    void onBannerLoaded(TappxBanner banner);

    void onBannerLoadFailed(TappxBanner banner, TappxAdError error);

    void onBannerClicked(TappxBanner banner);

    void onBannerExpanded(TappxBanner banner);

    void onBannerCollapsed(TappxBanner banner);
}
