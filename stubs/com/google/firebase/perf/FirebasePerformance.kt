// Stand-in for Firebase Performance Monitoring (its artifact is not reachable from this machine's
// registries): traces measure their own duration and log it; nothing is uploaded.
package com.google.firebase.perf

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val shared by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared
    }
}

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
