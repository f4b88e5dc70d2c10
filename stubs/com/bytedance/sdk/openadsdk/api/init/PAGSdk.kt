// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt
// here: initialization answers on the main thread; it succeeds for any non-blank app id.
package com.bytedance.sdk.openadsdk.api.init

import android.content.Context
import android.os.Handler
import android.os.Looper

object PAGSdk {
    interface PAGInitCallback {
        fun success()
        fun fail(code: Int, message: String)
    }

    @Volatile
    private var initialized = false

    /** The application the SDK initialized with; banner views are made in it. */
    @Volatile
    internal var context: Context? = null

    @JvmStatic
    fun init(context: Context, config: PAGConfig, callback: PAGInitCallback?) {
        this.context = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            initialized = !config.appId.isNullOrBlank()
            if (initialized) callback?.success() else callback?.fail(4000, "app id is missing")
        }
    }

    @JvmStatic
    fun isInitSuccess(): Boolean = initialized
}
