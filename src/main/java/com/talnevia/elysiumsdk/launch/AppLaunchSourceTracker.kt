package com.talnevia.elysiumsdk.launch

import android.content.Intent

/**
 * Tells how the app was opened: from the launcher, a deep link, or a push notification. A push
 * opening is reported by the push SDK's bridge through [onPushOpened]; the next resolve returns it
 * once and hands it to the listener set by the integrations.
 */
object AppLaunchSourceTracker {

    enum class Source { ORGANIC, DEEP_LINK, PUSH }

    data class Launch(val source: Source, val pushProvider: String? = null, val notificationId: String? = null)

    private var pushOpenListener: ((String?) -> Unit)? = null
    private var pendingPush: Launch? = null

    fun setPushOpenListener(listener: ((String?) -> Unit)?) {
        pushOpenListener = listener
    }

    fun onPushOpened(provider: String, notificationId: String?) {
        pendingPush = Launch(Source.PUSH, provider, notificationId)
        pushOpenListener?.invoke(notificationId)
    }

    fun resolve(launchIntent: Intent?): Launch {
        pendingPush?.let { pendingPush = null; return it }
        return if (launchIntent?.data != null) Launch(Source.DEEP_LINK) else Launch(Source.ORGANIC)
    }
}
