/*
 * Runs an optional Runnable once, delay milliseconds after construction, on the constructing
 * thread's looper. destroyHandler cancels it if it has not yet run.
 */
package com.hm.admanagerx.utility

import android.os.Handler

class HandlerX(delay: Long = 1000L, runnable: Runnable? = null) {

    var mHandler: Handler? = Handler()
    private val task: Runnable?

    init {
        task = runnable
        if (task != null) {
            mHandler?.postDelayed(task!!, delay)
        }
    }

    fun destroyHandler() {
        if (task != null) {
            mHandler?.removeCallbacks(task!!)
        }
    }

}
