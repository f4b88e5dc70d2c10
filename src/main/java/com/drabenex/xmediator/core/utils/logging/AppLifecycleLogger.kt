/*
 * Registers an observer of process-wide lifecycle events; subscribeToLifecycleEvents must be
 * called from a coroutine.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppLifecycleLogger {
    private val lifecycleObserver = AppLifecycleObserver(this)
    private val category = Category("APP-LIFECYCLE")

    suspend fun subscribeToLifecycleEvents() {
        // Lifecycle.addObserver must run on the main thread, hence the switch to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }
}
