package com.nined.fcm.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.NotiRedirectActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The push service: a message's title and body (from its notification part or its data) become a
 * notification that opens the app; a "notification_index" in the data opens that tab of the main
 * screen. A new token is kept in the preferences under "fcm_token".
 */
class FcmFireBaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        PrefsStore.getInstance(this).putString("fcm_token", token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"] ?: return
        val body = message.notification?.body ?: message.data["body"] ?: ""
        // As the reminders do: NotiRedirectActivity hands the index on to MainActivity.
        val intent = Intent(this, NotiRedirectActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            message.data["notification_index"]?.toIntOrNull()?.let { putExtra("notification_index", it) }
        }
        launchIntent = intent
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.fcm_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val pending = PendingIntent.getActivity(this, message.messageId?.hashCode() ?: title.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        manager.notify(message.messageId?.hashCode() ?: title.hashCode(), notification)
    }

    companion object {
        const val CHANNEL_ID = "push_notifications"

        /** The intent the last push notification opens; null until one arrives. */
        @JvmStatic
        var launchIntent: Intent? = null
    }
}
