/*
 * Shows a notification for the stored message index when a broadcast arrives, unless the stored
 * counters call for skipping this round. When the message has a thumbnail name, it builds a path
 * under qr_images in Firebase Storage and starts an asynchronous task from that reference. Success
 * goes to WaterfallResultMapper and failure to BitmapNotifier, each wrapped in SwitchingCallback.
 * When offline, a delayed handle around the same BitmapNotifier is also created, and the mapper
 * receives the box that holds it. onReceive returns as soon as the listeners are attached.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import app.scanner.SwitchingCallback
import app.util.timer.CancelableHandle
import app.ui.dispatch.DispatchRunnable
import app.ui2.BitmapNotifier
import app.ui2.NotificationHelper
import app.ui2.PrefsStore
import app.ui2.WaterfallResultMapper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlin.jvm.internal.Ref

class BroadcastNotification : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // With a null context nothing is read or shown.
        if (context != null) {

            Log.e("NotiTAG", "onReceive: " + System.currentTimeMillis())
            val showCounter =
                PrefsStore.getInstance(context).getInt("Notification_show_counter")

            val clickCounter =
                PrefsStore.getInstance(context).getInt("Notification_click_counter")


            // This is the skip branch. With a click counter of 0 and a show counter of exactly 2,
            // the show counter is stored as 3 and registerNotificationAlarm runs instead of a
            // notification. For example, counters (0, 2) store 3 and return, so a later receipt
            // with (0, 3) goes on to the message steps.
            if (clickCounter == defaultValue && showCounter == 2) {
                PrefsStore.getInstance(context).putInt("Notification_show_counter", showCounter + 1)

                NotificationHelper.registerNotificationAlarm(context, true)
                return
            }

            val messageIndex =
                PrefsStore.getInstance(context).getInt("messageIndex")

            val thumbnailPath = NotificationHelper.thumbnailNames[messageIndex]
            // A null thumbnail name means no image is fetched, and showNotification is called
            // directly with null as its last argument.
            if (thumbnailPath == null) {
                NotificationHelper.showNotification(context, messageIndex, showCounter, null)
                return
            }
            // This one BitmapNotifier is shared by the timeout, the success mapper and the failure
            // listener.
            val onBitmapReady = BitmapNotifier(context, messageIndex, showCounter)

            // When offline, a delayed callback is scheduled as a timeout
            val timeoutHandle = Ref.ObjectRef<CancelableHandle>()
            // ObjectRef is a mutable box that stays empty when online. The mapper receives the box
            // rather than the handle, so it sees whatever is stored here.
            if (!AppUtils.isNetworkConnected(context)) {
                timeoutHandle.element = CancelableHandle(DispatchRunnable(onBitmapReady, 8), 2000L)
            }
            // For a thumbnail name such as abc, the object path is qr_images/abc.webp.
            val storageRef: StorageReference = FirebaseStorage.getInstance().reference.child("qr_images/$thumbnailPath.webp")
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            // Shorter screen side, kept between 1 and 512 pixels
            val scaleDisplayDim: Int = Math.min(512, Math.max(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels), 1))
            // A 1080 by 2340 screen gives min(512, max(1080, 1)) = 512, so the image is requested
            // at 512 by 512, while a 400-pixel-wide screen gives 400.
            val fullOptions = RequestOptions().override(scaleDisplayDim, scaleDisplayDim)


            val fetchDownloadUrlTask: Task<*> = storageRef.c()
            fetchDownloadUrlTask.addOnSuccessListener(
                SwitchingCallback(WaterfallResultMapper(context, fullOptions, scaleDisplayDim, timeoutHandle, onBitmapReady), 11)).addOnFailureListener(
                SwitchingCallback(
                    onBitmapReady, 12))

        }

    }

    companion object {
        /**
         * This is compared with the stored click counter, and 0 marks the no-click case for the
         * skip branch.
         */
        const val defaultValue: Int = 0
    }
}
