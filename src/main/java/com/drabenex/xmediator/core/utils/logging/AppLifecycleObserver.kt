package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Logs when the app comes to the foreground and goes to the background. */
internal class AppLifecycleObserver(private val logger: AppLifecycleLogger) : DefaultLifecycleObserver {
    private val category = Category("APP-LIFECYCLE")

    override fun onStart(owner: LifecycleOwner) {
        XMediatorLogger.debug(category) { "App in foreground" }
    }

    override fun onStop(owner: LifecycleOwner) {
        XMediatorLogger.debug(category) { "App in background" }
    }
}
