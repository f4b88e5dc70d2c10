// Stand-in for the Ogury ad SDK (com.ogury), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.ogury.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ogury.core.OguryError;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Start and privacy settings; ads load only once a start with an asset key succeeded. */
public final class Ogury {
    private static volatile boolean started;
    static final Map<String, Boolean> privacyData = new ConcurrentHashMap<>();
    static volatile int childPrivacy;

    private Ogury() {
    }

    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (assetKey == null || assetKey.isEmpty()) {
                listener.onFailed(new OguryError(1, "missing asset key"));
                return;
            }
            started = true;
            listener.onStarted();
        });
    }

    public static boolean isStarted() { return started; }

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }

    public static void applyChildPrivacy(int level) {
        childPrivacy = level;
    }
}
