// Stand-in for the TikTok Business SDK (not served by Maven Central; an analytics service is not
// rebuilt): initialising always succeeds, and tracked events are kept in memory and logged.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.base.EventName;

import java.util.ArrayList;
import java.util.List;

/**
 * Records initialisation, tracking start and tracked events in static fields; initializeSdk
 * succeeds for any config and calls success on the caller's thread, and trackTTEvent keeps events
 * even before startTrack, only noting that in the log.
 */
public final class TikTokBusinessSdk {
    private static boolean initialized;
    private static boolean tracking;
    private static final List<EventName> trackedEvents = new ArrayList<>();

    private TikTokBusinessSdk() {
    }

    public interface TTInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static final class TTConfig {
        public final Context context;
        public String appId;
        public String ttAppId;

        public TTConfig(Context context) {
            this.context = context;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig disableLaunchLogging() {
            return this;
        }

        public TTConfig disableRetentionLogging() {
            return this;
        }

        public TTConfig disableAdvertiserIDCollection() {
            return this;
        }

        public TTConfig enableAutoIapTrack() {
            return this;
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static void initializeSdk(TTConfig config, TTInitCallback callback) {
        synchronized (TikTokBusinessSdk.class) {
            initialized = true;
        }
        Log.d("TikTokBusinessSdk", "initialized for " + config.appId);
        if (callback != null) {
            callback.success();
        }
    }

    public static synchronized void startTrack() {
        tracking = true;
    }

    public static void trackTTEvent(EventName event) {
        synchronized (TikTokBusinessSdk.class) {
            trackedEvents.add(event);
        }
        Log.d("TikTokBusinessSdk", "event " + event + (tracking ? "" : " (tracking not started)"));
    }
}
