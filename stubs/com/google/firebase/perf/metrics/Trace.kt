// Stand-in for Firebase Performance Monitoring's trace (see FirebasePerformance): measures the time
// between start and stop and logs it.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class Trace(val name: String) {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt == 0L) return
        Log.d("FirebasePerformance", "trace $name: ${SystemClock.elapsedRealtime() - startedAt} ms")
        startedAt = 0L
    }
}
