/*
 * Posts a reminder notification when this broadcast arrives. onReceive first makes sure the
 * library's Koin context is running, starting it from the application context if needed. It then
 * refreshes the session configuration, reads the id, title and color extras, and hands them to
 * showNotification. showNotification posts a builder from the companion's buildNotification. Both
 * catch any Exception and only log it, so a bad intent or config means no notification rather than
 * a crash.
 */
package com.milavia.aftercall.commons.receivers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O

import com.milavia.aftercall.R

import config.ACConfigProvider

import di.AfterCallKoinContext
import di.inject

import extensions.isNullOrNullOrEmpty

import androidx.core.app.NotificationCompat

import logging.AppLogger

import reminder.ACReminderExtra

import session.SessionConfiguration

internal class ACReminderReceiver : BroadcastReceiver() {

    /**
     * These injected properties are first read only after onReceive has checked or started
     * AfterCallKoinContext; the log line before that check uses the static AppLogger instead.
     */
    private val logger: AppLogger by inject()

    private val sessionConfiguration: SessionConfiguration by inject()
    private val configProvider: ACConfigProvider by inject()

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        try {
            // When the context was not yet running, the reminder is treated as foreground and
            // passes isForegroundState = true; otherwise the default false is used.
            if (!AfterCallKoinContext.isStarted) {
                AppLogger.d("on reminder received Koin for after call library is not initialize", javaClass.simpleName)
                AfterCallKoinContext.start(context.applicationContext)
                updateSessionConfiguration(context = context, isForegroundState = true)
            } else {
                updateSessionConfiguration(context = context)
            }
            // Missing extras fall back to -1 for id and color and to an empty title.
            val id = intent.getIntExtra(ACReminderExtra.EXTRA_ID.description, -1)
            val title = intent.getStringExtra(ACReminderExtra.EXTRA_TITLE.description) ?: ""
            val color = intent.getIntExtra(ACReminderExtra.EXTRA_COLOR.description, -1)
            logger.i("on reminder received show notification with title: $title and color: $color}", javaClass.simpleName)
            showNotification(context, id, color, title)
        } catch (e: Exception) {
            logger.e("on reminder received error exception: $e${Unit}", javaClass.simpleName)
        }
    }

    /**
     * The extras arrive by position: the int color as colourId and the title string as titleId.
     * Posting with an id already shown replaces that notification, so two reminders with the same
     * id show as one, including two with a missing id of -1.
     */
    private fun showNotification(
        context: Context,
        notificationId: Int,
        colourId: Int,
        titleId: String?
    ) {
        try {
            val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationBuilder = buildNotification(context, manager, titleId, colourId)

            manager.notify(notificationId, notificationBuilder.build())
        } catch (e: Exception) {
            logger.e("on reminder received showNotification exception: $e${Unit}", javaClass.simpleName)
        }
    }

    /**
     * Sets the logger level first so the summary logged at the end uses it. Ads, add id,
     * navigation and environment are copied only when getAdsConfig is non-null; otherwise the
     * session keeps its earlier values. Foreground state and phone size are set on every call.
     */
    private fun updateSessionConfiguration(
        context: Context,
        isForegroundState: Boolean = false
    ) {
        AppLogger.setLevel(configProvider.getLoggerLevel())

        configProvider.getAdsConfig()?.let {
            sessionConfiguration.setAdsConfiguration(configuration = it.getAdsConfiguration())
            sessionConfiguration.setAddId(addId = it.getAddId())
            sessionConfiguration.setNavigationConfiguration(configuration = it.getNavigationConfiguration())
            sessionConfiguration.setEnvironment(environment = it.getEnvironment())
        }

        sessionConfiguration.setForegroundState(isForegroundState)
        sessionConfiguration.setPhoneSmall(context)

        logger.i(
            "on reminder received updateSessionConfiguration: $sessionConfiguration and LoggerLevel: ${AppLogger.loggerLevel}}",
            javaClass.simpleName
        )
    }

    companion object {
        const val NONE: Int = 0

        /**
         * On API 26 and above the builder is tied to a high-importance channel with the default
         * notification sound. Creating a channel whose id already exists keeps the user's current
         * importance and sound, so changes to those here do not reach a channel that was already
         * made.
         */
        private fun buildNotification(
            context    : Context,
            manager    : NotificationManager,
            title      : String?,
            color      : Int
        ): NotificationCompat.Builder {
            // A null or empty title, as judged by isNullOrNullOrEmpty, becomes the
            // notification_title string.
            val titleFinal: String = if (title.isNullOrNullOrEmpty()) {
                context.getString(R.string.notification_title)
            } else {
                title!!
            }

            // Create notification
            val builder = if (SDK_INT >= O) {
                val notificationChannel =
                    NotificationChannel(
                        "com.milavia.aftercall.ReminderChannel",
                        context.getString(R.string.lib_name),
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply {
                        description = context.getString(R.string.notification_reminder_title)
                        setSound(
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                                .build()
                        )
                    }

                manager.createNotificationChannel(notificationChannel)

                NotificationCompat.Builder(context, notificationChannel.id)
            } else {
                @Suppress("DEPRECATION")
                NotificationCompat.Builder(context)
            }

            builder.apply {
                // priority and style
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setStyle(NotificationCompat.BigTextStyle())

                // small icon, default sound, title and color
                setSmallIcon(R.drawable.ic_notification)
                setDefaults(Notification.DEFAULT_SOUND)
                setContentTitle(titleFinal)
                setColor(color)
                // The pattern alternates waiting and vibrating in milliseconds: wait 100, vibrate
                // 200, wait 400, vibrate 600, wait 800, vibrate 1000.
                setVibrate(longArrayOf(100, 200, 400, 600, 800, 1000))
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                setColorized(true)
                // not ongoing, cancelled when tapped
                setOngoing(false)
                setAutoCancel(true)
            }

            return builder
        }
    }
}
