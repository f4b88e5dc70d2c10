// Stand-in for AppsFlyer's licence-verification library (com.appsflyer:lvl), which the served
// af-android-sdk calls at its start and no registry here serves. It asks Google Play's licensing
// service, which cannot be had, so a check always refuses: the listener hears a failure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** What the SDK hears of a check: the signed answer, or why there is none. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }
}
