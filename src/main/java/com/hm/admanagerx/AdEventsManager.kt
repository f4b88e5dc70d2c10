/*
 * Keeps one load callback and one fail callback in a process-wide singleton. Each setter replaces
 * the stored lambda, and each trigger invokes it, doing nothing while that slot is null.
 */
package com.hm.admanagerx

import android.util.Log

object AdEventsManager {
    var onAdLoaded: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null

    fun setLoadCallback(newCallback: () -> Unit) {
        Log.i("AdEventsManager", "setLoadCallback: ")
        onAdLoaded = newCallback
    }

    fun setFailCallback(newCallback: () -> Unit) {

        Log.i("AdEventsManager", "setFailCallback: ")
        onAdFailed = newCallback
    }

    fun triggerAdLoad() {
        Log.i("AdEventsManager", "TAG triggerAdLoad: $onAdLoaded")
        onAdLoaded?.invoke()
    }

    fun triggerAdFailed() {
        Log.i("AdEventsManager", "TAG triggerAdFailed: $onAdFailed")
        onAdFailed?.invoke()
    }

    /**
     * Nulls both slots, releasing the stored lambdas so that later triggers do nothing.
     */
    fun disposeCallbacks() {
        Log.i("AdEventsManager", "disposeCallbacks: ")
        onAdLoaded = null
        onAdFailed = null
    }
}
