// Stand-in for Firebase Performance's timer (firebase-perf is served but can't run with this app's placeholder
// Firebase options: see FirebasePerformance; its Timer has no `c`, the shrinker-made name CommonUtils calls):
// started when made, `c` gives the microseconds elapsed since.
package com.google.firebase.perf.util

class Timer {
    private val startNanos = System.nanoTime()

    fun c(): Long = (System.nanoTime() - startNanos) / 1000L
}
