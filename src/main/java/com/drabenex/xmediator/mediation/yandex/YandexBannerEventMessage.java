/*
 * Builds banner event log text lazily. kind picks the event name (0 clicked, 1 loaded, anything
 * else impression), and the adapter's ad unit id and size are appended to it.
 */
package com.drabenex.xmediator.mediation.yandex;

import kotlin.jvm.functions.Function0;

public final class YandexBannerEventMessage implements Function0<String> {
    public final int kind;

    /**
     * Its fields are read at invoke time, not at construction, so the message shows the adapter as
     * it is when the logger evaluates it.
     */
    public final YandexBannerAdapter adapter;

    public YandexBannerEventMessage(YandexBannerAdapter yandexBannerAdapter, int i) {
        this.kind = i;
        this.adapter = yandexBannerAdapter;
    }

    @Override
    public final String invoke() {
        Object bannerAdSize;
        switch (this.kind) {
            case 0:
                YandexBannerAdapter yandexBannerAdapter = this.adapter;
                StringBuilder sb = new StringBuilder();
                sb.append("Banner.onAdClicked");
                sb.append(": AdUnitId: ");
                sb.append(yandexBannerAdapter.adUnitId);
                sb.append(", AdSize: ");
                // StringBuilder.append(Object) uses toString, so a null size prints as "null";
                // e.g. kind 1 with adUnitId "abc" gives "Banner.onAdLoaded: AdUnitId: abc, AdSize:
                // " plus that text.
                bannerAdSize = yandexBannerAdapter.bannerAdSize;
                sb.append(bannerAdSize);
                return sb.toString();
            case 1:
                YandexBannerAdapter yandexBannerAdapter2 = this.adapter;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Banner.onAdLoaded");
                sb2.append(": AdUnitId: ");
                sb2.append(yandexBannerAdapter2.adUnitId);
                sb2.append(", AdSize: ");
                bannerAdSize = yandexBannerAdapter2.bannerAdSize;
                sb2.append(bannerAdSize);
                return sb2.toString();
            // Any kind other than 0 and 1 lands here, including negatives.
            default:
                YandexBannerAdapter yandexBannerAdapter3 = this.adapter;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Banner.onImpression");
                sb3.append(": AdUnitId: ");
                sb3.append(yandexBannerAdapter3.adUnitId);
                sb3.append(", AdSize: ");
                bannerAdSize = yandexBannerAdapter3.bannerAdSize;
                sb3.append(bannerAdSize);
                return sb3.toString();
        }
    }
}
