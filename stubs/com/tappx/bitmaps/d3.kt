// Stand-in for a Tappx SDK internal under its shrinker name (the Tappx SDK is not served): the
// consent-sync controller; `a` gives its preference store, `c` ends a sync and runs what waits on it.
package com.tappx.bitmaps

import android.content.SharedPreferences

class d3(prefs: SharedPreferences, private val onSyncDone: Runnable?) {
    private val store = Store(prefs)

    class Store(@JvmField val a: SharedPreferences)

    companion object {
        @JvmStatic
        fun a(controller: d3): Store = controller.store

        @JvmStatic
        fun c(controller: d3) {
            controller.onSyncDone?.run()
        }
    }
}
