/*
 * Static helpers around Android platform calls: building notification channels and groups with
 * fixed ids, names and importance levels, changing a channel's sound, making one-shot vibrations,
 * registering broadcast receivers with an explicit export flag, registering fragment lifecycle
 * callbacks and changing a WebView setting. The methods keep no state and do not call each other,
 * so they can be used in any order.
 */
package app.dispatch2;

import android.app.FragmentManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.VibrationEffect;
import android.webkit.WebSettings;

import yads.zc2;

public abstract class PlatformHelper {
    public static void registerFragmentCallbacks(FragmentManager fm,
                                                 FragmentManager.FragmentLifecycleCallbacks callback) {
        // Passing true registers the callbacks recursively, so they also fire for fragments held
        // by child fragment managers.
        fm.registerFragmentLifecycleCallbacks(callback, true);
    }

    public static NotificationChannel createRestoredChannel() {
        // Low importance means notifications posted to this channel make no sound.
        return new NotificationChannel("restored_OS_notifications", "Restored", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createFallbackChannel() {
        return new NotificationChannel("fcm_fallback_notification_channel", "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createBundleChannel() {
        return new NotificationChannel("bundle_channel_id", "bundle_channel_name", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Every channel made here gets the same title whatever its id, at default importance.
     */
    public static NotificationChannel createChannel(String channelId) {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        return new NotificationChannel(channelId, "Channel human readable title", importance);
    }

    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static VibrationEffect createShortVibration() {
        // Vibrates once for 200 ms at the device's default amplitude; the long variant below uses
        // 500 ms.
        return VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("your_channel_id", "channel_name", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void clearChannelSound(NotificationChannel channel) {
        // Null sound and null audio attributes make the channel silent; the app must apply this
        // before the channel is created with NotificationManager, because the sound of an existing
        // channel cannot be changed by the app.
        channel.setSound(null, null);
    }

    public static VibrationEffect createLongVibration() {
        return VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void setChannelSound(NotificationChannel channel, Uri soundUri) {
        channel.setSound(soundUri, null);
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver,
                                             IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerExportedReceiver(Context context, zc2 receiver,
                                                IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; zc2 has to be a
        // BroadcastReceiver subtype for this overload to compile.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void disableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
