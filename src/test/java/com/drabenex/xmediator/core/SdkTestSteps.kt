package com.drabenex.xmediator.core

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.backend.StandInBackend
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.weldedor.android.xmediator.core.api.XMediatorAds
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [block] gives a value (at most 30 s). */
fun <T> awaitOnMain(block: () -> T?): T {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        block()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Starts the app's ad layer from [activity] against [backend], runs [test], then closes the backend. */
fun startedAgainst(backend: StandInBackend, activity: Activity, settings: InitSettings = InitSettings(), test: () -> Any?) = backend.use {
    val previousUrl = System.setProperty(XMediatorSdk.BACKEND_PROPERTY, backend.url)
    try {
        var initialized = false
        XMediatorAds.startWith(activity, "app-key", settings) { initialized = true }
        awaitOnMain { initialized.takeIf { it } }
        test()
    } finally {
        if (previousUrl == null) System.clearProperty(XMediatorSdk.BACKEND_PROPERTY) else System.setProperty(XMediatorSdk.BACKEND_PROPERTY, previousUrl)
    }
}

/**
 * Puts the app in front: the process lifecycle is a singleton that stays with the sandbox's first
 * application, so a later test's activity does not move it.
 */
fun appInFront() {
    (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry).currentState =
        androidx.lifecycle.Lifecycle.State.RESUMED
}
