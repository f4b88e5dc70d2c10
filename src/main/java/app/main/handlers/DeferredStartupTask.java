/*
 * Runs one of three start-up jobs for MainActivity, chosen by variant. Variant 0 clears the
 * back-pressed-once flag. Variant 1 starts the remote config load through AdsManagerX and passes a
 * MainActivityCallback as the callback. Any other value sets up notifications: it registers the
 * alarm, or asks for the notification permission when Android 13 or later requires it.
 */
package app.main.handlers;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.ui2.NotificationHelper;

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.hm.admanagerx.AdsManagerX;
import com.hm.admanagerx.utility.EventUtilsKt;

public final class DeferredStartupTask implements Runnable {
    // Selects which task this runnable performs.
    public final int variant;
    public final MainActivity activity;

    public DeferredStartupTask(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0:
                activity.setBackPressedOnce(false);
                return;
            case 1:
                // The config callback is MainActivityCallback kind 2, the start-up setup.
                AdsManagerX.INSTANCE.loadFirebaseRemoteConfig((kotlin.jvm.functions.Function1) new MainActivityCallback(activity, 2));
                return;
            default:
                // Before Android 13, posting notifications needs no runtime permission, so the
                // alarm is registered straight away.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    NotificationHelper.registerNotificationAlarm(activity, false);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    NotificationHelper.registerNotificationAlarm(activity, false);
                } else {
                    // Without the permission, it logs the prompt event, flagged with whether this
                    // is the first launch after an update, and asks the user through the
                    // activity's launcher.
                    EventUtilsKt.logEvent(activity, "notification_prm_show", AppUtils.isFirstLaunchAfterUpdate(activity));
                    activity.getPermissionLauncher().launch("android.permission.POST_NOTIFICATIONS");
                }
                return;
        }
    }
}
