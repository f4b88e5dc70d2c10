// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {}

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) { return initialized; }

    public static InitSettingsBuilder buildInitSettings(Context context) { return new InitSettingsBuilder(); }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withMediationService(String mediationService) { return this; }

        public InitSettingsBuilder withPlacementIds(List<String> placementIds) { return this; }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (listener != null) listener.onInitialized(new InitResult() {
                    public boolean isSuccess() { return true; }
                    public String getMessage() { return "initialized"; }
                });
            });
        }
    }
}
