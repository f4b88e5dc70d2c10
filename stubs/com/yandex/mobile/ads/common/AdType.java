// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

public enum AdType { BANNER, INTERSTITIAL, REWARDED }
