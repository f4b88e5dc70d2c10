// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullscreenAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    AdListener listener() { return listener; }

    @Override
    void onShown() {
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        // The stand-in video plays to its end before it closes.
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public RewardedVideoLoadAdConfigBuilder buildLoadAdConfig() { return new RewardedVideoLoadAdConfigBuilder(); }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        load();
    }

    public static final class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) { this.listener = listener; }
    }

    public static final class RewardedVideoLoadAdConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoLoadAdConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfigBuilder withBid(String bid) { return this; }

        public RewardedVideoLoadAdConfig build() { return new RewardedVideoLoadAdConfig(listener); }
    }
}
