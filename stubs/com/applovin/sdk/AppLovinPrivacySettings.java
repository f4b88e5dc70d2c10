// Stand-in for the AppLovin SDK's privacy settings (com.applovin.sdk), an ad service that is not
// rebuilt here: it keeps the consent and do-not-sell answers the adapters pass on.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;
    private static Boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
    public static boolean hasUserConsent(Context context) { return Boolean.TRUE.equals(hasUserConsent); }
    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }
    public static boolean isDoNotSell(Context context) { return Boolean.TRUE.equals(doNotSell); }
}
