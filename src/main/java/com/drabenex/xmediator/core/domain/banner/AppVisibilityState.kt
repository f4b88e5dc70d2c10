package com.drabenex.xmediator.core.domain.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

internal class AppVisibilityState(
    processLifecycle: LifecycleOwner = ProcessLifecycleOwner.get(),
) {

    /**
     * distinctUntilChanged drops repeats, such as addObserver replaying ON_RESUME followed by the
     * explicit initial Foreground.
     */
    val appVisibilityFlow: Flow<AppVisibility> = visibilityFlowOf(processLifecycle)

    // Built in a function of its own: its lambda's class name must not be that of the app's
    // stand-in for AppVisibilityState$appVisibilityFlow$1 (stubs/).
    private fun visibilityFlowOf(processLifecycle: LifecycleOwner): Flow<AppVisibility> = callbackFlow {
        val callback = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                trySendBlocking(AppVisibility.Foreground)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                trySendBlocking(AppVisibility.Background)
            }
        }

        processLifecycle.lifecycle.addObserver(callback)

        // Emit the current state at once, so collectors get a value even if no resume or pause
        // follows.
        val isForeground = processLifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        trySendBlocking(if (isForeground) AppVisibility.Foreground else AppVisibility.Background)

        // Each collection registers its own observer, and it is removed when that collector
        // cancels.
        awaitClose { processLifecycle.lifecycle.removeObserver(callback) }
        // The lifecycle takes and drops observers on the main thread only, whichever thread collects.
    }.flowOn(Dispatchers.Main.immediate).distinctUntilChanged()

    /** The same flow under the name the debugging suite's screens read. */
    val visibilityFlow: Flow<AppVisibility> get() = appVisibilityFlow
}
