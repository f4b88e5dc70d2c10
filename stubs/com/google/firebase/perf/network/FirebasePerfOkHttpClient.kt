// Stand-in for Firebase Performance's OkHttp wrapper (not served by Maven Central): it enqueues
// the call unmeasured.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
}
