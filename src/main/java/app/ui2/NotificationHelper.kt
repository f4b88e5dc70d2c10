/*
 * Schedules and posts the app's recurring reminder notifications. registerNotificationAlarm sets a
 * repeating wake-up alarm that fires a broadcast to BroadcastNotification, with a period taken
 * from stored preferences or remote config. showNotification posts one message from messageIds as
 * a grouped pair: a child with sound under a rising id, and a group summary always under id 100.
 * The two methods share counters in PrefsStore. showNotification raises Notification_show_counter,
 * which decides which interval source the next registerNotificationAlarm call reads, and it stores
 * the next messageIndex so the messages rotate.
 */
package app.ui2

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.dispatch2.PlatformHelper
import app.remoteconfig.RemoteConfig
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.NotiRedirectActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.BroadcastNotification

object NotificationHelper {

    /**
     * Id for the next child notification. 100 is reserved for the group summary, so
     * showNotification moves this to 101 before the first post and counts up from there. It lives
     * only in memory, so after a process restart numbering begins at 101 again and replaces any
     * still-shown child with that id.
     */
    var notificationId = 100
    /**
     * Message string resources picked by index; the order here is the order in which the messages
     * rotate.
     */
    val messageIds = arrayListOf(
        R.string.SCANNER_NOTIFICATION_99,
        R.string.SCANNER_NOTIFICATION_100,
        R.string.SCANNER_NOTIFICATION_101,
        R.string.SCANNER_NOTIFICATION_102,
        R.string.SCANNER_NOTIFICATION_103,
        R.string.SCANNER_NOTIFICATION_104,
        R.string.SCANNER_NOTIFICATION_105,
        R.string.SCANNER_NOTIFICATION_106,
        R.string.SCANNER_NOTIFICATION_107,
        R.string.SCANNER_NOTIFICATION_88,
        R.string.SCANNER_NOTIFICATION_89,
        R.string.SCANNER_NOTIFICATION_90,
        R.string.SCANNER_NOTIFICATION_91,
        R.string.SCANNER_NOTIFICATION_92,
        R.string.SCANNER_NOTIFICATION_93
    )
    /**
     * One entry per message, matched to messageIds by position, so both lists must keep the same
     * order and length of 15; null means that message has no thumbnail name.
     */
    val thumbnailNames = arrayListOf(
        null, // message 99 (R.string.SCANNER_NOTIFICATION_99)
        null, // message 100 (R.string.SCANNER_NOTIFICATION_100)
        null, // message 101 (R.string.SCANNER_NOTIFICATION_101)
        "ic_notification_thumbnail_1", // message 102 (R.string.SCANNER_NOTIFICATION_102)
        null, // message 103 (R.string.SCANNER_NOTIFICATION_103)
        null, // message 104 (R.string.SCANNER_NOTIFICATION_104)
        null, // message 105 (R.string.SCANNER_NOTIFICATION_105)
        "ic_notification_thumbnail_2", // message 106 (R.string.SCANNER_NOTIFICATION_106)
        "ic_notification_thumbnail_6", // message 107 (R.string.SCANNER_NOTIFICATION_107)

        "ic_notification_thumbnail_5", // message 88 (R.string.SCANNER_NOTIFICATION_88)
        "ic_notification_thumbnail_3", // message 89 (R.string.SCANNER_NOTIFICATION_89)
        null, // message 90 (R.string.SCANNER_NOTIFICATION_90)
        null, // message 91 (R.string.SCANNER_NOTIFICATION_91)
        "ic_notification_thumbnail_4", // message 92 (R.string.SCANNER_NOTIFICATION_92)
        null  // message 93 (R.string.SCANNER_NOTIFICATION_93)
    )

    @JvmStatic
    fun registerNotificationAlarm(context: Context, reset: Boolean) {
        // From Android 13 posting needs the runtime POST_NOTIFICATIONS grant, so without it
        // nothing is scheduled or reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission =
                AppUtils.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            if (!hasPermission) {
                return
            }
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, BroadcastNotification::class.java)
        // Request code 0 and the same target yield the same PendingIntent on every call, which
        // lets cancel() below find and remove an alarm set earlier.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val no_click_random_notification_interval_in_hours =
            PrefsStore.getInstance(context).getInt("no_click_random_notification_interval_in_hours").toLong()
        // A reset with no stored no-click interval turns the alarm off and zeroes the stored
        // interval and both counters, so the next call schedules from scratch; a reset with a
        // nonzero stored interval falls through to normal scheduling.
        if (reset && no_click_random_notification_interval_in_hours == 0L) {
            alarmManager.cancel(pendingIntent)
            PrefsStore.getInstance(context).putLong("setAlarmInterval", 0)
            PrefsStore.getInstance(context).putInt("Notification_show_counter", 0)
            PrefsStore.getInstance(context).putInt("Notification_click_counter", 0)
            return
        }

        val Notification_show_counter =
            PrefsStore.getInstance(context).getInt("Notification_show_counter")

        // Once a notification has been shown, the locally stored no-click interval is used; before
        // that, the remote config value.
        val interval = if (Notification_show_counter > 0) {
            PrefsStore.getInstance(context)
                .getInt("no_click_random_notification_interval_in_hours").toLong()
        } else {
            RemoteConfig.getInstance().getLong("random_notification_interval_in_hours")
        }

        val interval_old =
            PrefsStore.getInstance(context).prefs.getLong("setAlarmInterval", 0)

        // An interval of 0 from either source falls back to 72 hours.
        val interval_new = if (interval == 0L) 72L else interval

        // The alarm is rebuilt only when the interval changes, so a repeat call with the same
        // value keeps the existing schedule instead of pushing the next firing later.
        if (interval_new != interval_old) {
            Log.e("NotiTAG", "registerNotificationAlarm: ${System.currentTimeMillis()} , $interval_old , $interval_new")
            alarmManager.cancel(pendingIntent)
            // Computed in Long, e.g. 72 hours gives 72 * 3,600,000 = 259,200,000 ms; the first
            // firing comes one full interval from now.
            val intervalMillis = interval_new * 60 * 60 * 1000
            val triggerAtMillis = System.currentTimeMillis() + intervalMillis
            Log.e("NotiTAG", "triggerAtMillis: ${triggerAtMillis}")
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                intervalMillis,
                pendingIntent
            )
            // Storing the new interval is what makes later calls with the same value skip
            // rescheduling.
            PrefsStore.getInstance(context).putLong("setAlarmInterval", interval_new)
            PrefsStore.getInstance(context).putInt("Notification_click_counter", 0)
        }
    }

    @JvmStatic
    fun showNotification(context: Context, index: Int, alramShowBannerCount: Int, bitmap: Bitmap?) {
    val messageId = messageIds[index]
    val message = context.getString(messageId)
    // Wraps around the 15 messages, e.g. index 14 stores 0 as the next messageIndex; an index
    // outside 0 until 15 makes the lookup above throw.
    val nextIndex = (index + 1) % messageIds.size
    PrefsStore.getInstance(context).putInt("messageIndex",nextIndex)
            // Storing a count above 0 makes the next registerNotificationAlarm call read the
            // no-click interval from preferences.
            PrefsStore.getInstance(context).putInt("Notification_show_counter",alramShowBannerCount + 1)


    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // From Android 12 a PendingIntent must state its mutability; before that no flag is passed.
    val flagMutable =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    val intent =
        Intent(context, NotiRedirectActivity::class.java).apply {
            putExtra("notification_index", index)
            flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    // The message index as request code gives each message its own PendingIntent, so a tap
    // carries the index of the notification that was tapped.
    val pendingIntent =
        PendingIntent.getActivity(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT or flagMutable)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels are created only while the app has fewer than two; the builders below post to
        // bundle_channel_id and your_channel_id.
        if (notificationManager.notificationChannels.size < 2) {
            notificationManager.createNotificationChannel(PlatformHelper.createBundleChannel())
            notificationManager.createNotificationChannel(PlatformHelper.createDefaultChannel())
        }
    }

    // Group summary, posted without sound under the fixed id 100, so each call replaces the
    // previous summary while the children keep their own ids.
    val builder = NotificationCompat.Builder(context, "bundle_channel_id")
        .setSmallIcon(R.drawable.ic_stat_name)
        .setContentTitle(context.getString(R.string.ApplicationName))
        .setContentText(message)
        .setContentIntent(pendingIntent)
        .setGroup("bundle_notification_100")
        .setGroupSummary(true)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setAutoCancel(true)

    // With a bitmap the summary shows it as a big picture, and bigLargeIcon(null) hides the large
    // icon in the expanded view.
    if (bitmap != null) {
        builder.setLargeIcon(bitmap)?.run {
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .setSummaryText(message)
                    .bigLargeIcon(null as Bitmap?)
                    .bigPicture(bitmap)
            )?.run {
            } ?: run {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            }
        }
    } else {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
    }

        // Skips 100, which the summary uses: the first call posts its child as 101 and the next as
        // 102.
        if (notificationId == 100) {
            notificationId = 101
        } else {
            notificationId++
        }

    val builder2 = NotificationCompat.Builder(context, "your_channel_id")
        .setSmallIcon(R.drawable.ic_stat_name)
        .setContentTitle(context.getString(R.string.ApplicationName))
        .setContentText(message)
        .setContentIntent(pendingIntent)
        .setGroup("bundle_notification_100")
        .setGroupSummary(false)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setSound(soundUri)
        .setAutoCancel(true)

    if (bitmap != null) {
        builder2.setLargeIcon(bitmap)?.run {
            builder2.setStyle(
                NotificationCompat.BigPictureStyle()
                    .setSummaryText(message)
                    .bigLargeIcon(null as Bitmap?)
                    .bigPicture(bitmap)
            )?.run {
                // The bitmap path posts both notifications and returns here, so the BigTextStyle
                // below applies only when no bitmap was given.
                notificationManager.notify(notificationId, builder2.build())
                notificationManager.notify(100, builder.build())
                return
            }
        }
    }
    builder2.setStyle(NotificationCompat.BigTextStyle().bigText(message))
    notificationManager.notify(notificationId, builder2.build())
    notificationManager.notify(100, builder.build())
}
}
