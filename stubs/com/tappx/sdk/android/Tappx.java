// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

import android.content.Context;

/** The SDK's static entry: its privacy manager and the COPPA flag. */
public final class Tappx {
    private static final TappxPrivacyManager privacyManager = new TappxPrivacyManager();
    static boolean coppa;

    private Tappx() {}

    public static TappxPrivacyManager getPrivacyManager(Context context) { return privacyManager; }

    public static void setCoppaCompliance(Context context, boolean coppa) { Tappx.coppa = coppa; }
}
