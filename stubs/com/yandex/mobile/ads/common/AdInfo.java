// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

public class AdInfo {
    private final String adUnitId;

    public AdInfo(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    @Override
    public String toString() { return "AdInfo(adUnitId=" + adUnitId + ")"; }
}
