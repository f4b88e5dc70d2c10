// Stand-in for Firebase Performance's OkHttp wrapper (firebase-perf is served but can't run with this app's
// placeholder Firebase options: see FirebasePerformance): it enqueues the call unmeasured.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
}
