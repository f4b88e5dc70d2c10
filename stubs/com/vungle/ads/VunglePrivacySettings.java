// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

/** The privacy flags the app hands to the SDK. */
public final class VunglePrivacySettings {
    static Boolean gdprOptIn;
    static String gdprConsentMessageVersion;
    static Boolean ccpaOptIn;
    static Boolean coppa;

    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprOptIn = optIn;
        gdprConsentMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) { ccpaOptIn = optIn; }

    public static void setCOPPAStatus(boolean isUserCoppa) { coppa = isUserCoppa; }
}
