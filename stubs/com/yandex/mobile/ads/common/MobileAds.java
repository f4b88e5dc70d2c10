// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK entry: consent, logging and initialization (completed on the main thread). */
public final class MobileAds {
    static Boolean userConsent;
    static Boolean ageRestrictedUser;
    static boolean logging;
    static volatile boolean initialized;

    private MobileAds() {}

    public static void setUserConsent(boolean consent) { userConsent = consent; }

    public static void setAgeRestrictedUser(boolean ageRestricted) { ageRestrictedUser = ageRestricted; }

    public static void enableLogging(boolean enabled) { logging = enabled; }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitializationCompleted();
        });
    }
}
