package sdk

import android.content.Context
import di.AfterCallKoinContext

/** Entry point of the after-call library: starts its container once per process. */
object AfterCallSdk {

    @JvmStatic
    fun isInitialized(): Boolean = AfterCallKoinContext.isStarted

    fun initialize(context: Context) {
        AfterCallKoinContext.start(context.applicationContext)
    }
}
