// Stand-in for an R8 outline in Google Mobile Ads (com.google.android.gms.internal.ads), as the
// app's kind-switch classes call it: setting and clearing the app's notification delegate.
package com.google.android.gms.internal.ads;

import android.app.NotificationManager;
import android.os.Build;

public class c_2 {
    public static void l(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            manager.setNotificationDelegate("com.google.android.gms");
        }
    }

    public static void C(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            manager.setNotificationDelegate(null);
        }
    }
}
