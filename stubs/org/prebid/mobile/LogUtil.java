// Stand-in for the Prebid Mobile SDK's logger (an ad SDK not rebuilt here): b logs an error line.
package org.prebid.mobile;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void b(String tag, String message) {
        Log.e(tag == null ? "PrebidMobile" : tag, message);
    }
}
