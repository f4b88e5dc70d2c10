// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;
import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    private static volatile boolean initialized;
    private static volatile String token;
    private static volatile JSONObject consent = new JSONObject();
    private static volatile boolean ageRestricted;
    private static volatile LogLevel logLevel = LogLevel.ERROR;

    public enum LogLevel { NONE, ERROR, DEBUG }

    private InMobiSdk() {}

    /** Initializes on the main thread; an empty account id fails. */
    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountId == null || accountId.isEmpty()) {
                listener.onInitializationComplete(new Error("Account id cannot be empty"));
                return;
            }
            if (consentObject != null) consent = consentObject;
            token = UUID.randomUUID().toString();
            initialized = true;
            listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() { return initialized; }

    /** The bidding token; null before init. */
    public static String getToken() { return token; }

    public static void setLogLevel(LogLevel level) { logLevel = level; }

    public static void updateGDPRConsent(JSONObject consentObject) { consent = consentObject; }

    public static void setIsAgeRestricted(boolean restricted) { ageRestricted = restricted; }
}
