// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullscreenAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    AdListener listener() { return listener; }

    @Override
    void onShown() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        listener.onInterstitialDismissed(this);
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() { return new InterstitialLoadAdConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        load();
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) { this.listener = listener; }
    }

    public static final class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfigBuilder withBid(String bid) { return this; }

        public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(listener); }
    }
}
