// Stand-in for Firebase Performance's timer (firebase-perf is not in the build): started when made,
// `c` gives the microseconds elapsed since.
package com.google.firebase.perf.util

class Timer {
    private val startNanos = System.nanoTime()

    fun c(): Long = (System.nanoTime() - startNanos) / 1000L
}
