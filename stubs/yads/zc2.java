// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class zc2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static void a(zc2 target) {
    }
}
