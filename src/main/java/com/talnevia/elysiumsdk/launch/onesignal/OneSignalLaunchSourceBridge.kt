/*
 * Hands each OneSignal notification click to the launch tracker as a push opening tagged
 * "onesignal", using one listener object that register adds to OneSignal.
 */
package com.talnevia.elysiumsdk.launch.onesignal

import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker

/** Reports app openings from a OneSignal notification to [AppLaunchSourceTracker]. */
object OneSignalLaunchSourceBridge {

    private val listener = object : INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            // The tracker passes the id to its push-open listener at once and keeps this launch
            // for the next resolve.
            AppLaunchSourceTracker.onPushOpened("onesignal", event.notification.notificationId)
        }
    }

    fun register() {
        OneSignal.Notifications.addClickListener(listener)
    }
}
