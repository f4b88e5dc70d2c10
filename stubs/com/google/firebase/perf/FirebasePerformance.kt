// Stand-in for Firebase Performance Monitoring. Maven Central serves firebase-perf 22.0.5 and its closure, and it starts
// under Robolectric, but with this app's placeholder Firebase options (values/google_services.xml) it can't run: for
// each metric it logs, its transport asks Firebase Installations for an id, which rejects the placeholder API key with
// an exception on perf's worker thread (a crash on a device), and a well-formed key would send installation requests
// to Firebase's servers. Here traces measure their own duration and log it; nothing is uploaded.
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
