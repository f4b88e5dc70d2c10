// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerAdSize fixedSize(Context context, int width, int height) { return new BannerAdSize(width, height); }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public String toString() { return width + "x" + height; }
}
