// Stand-in for a Tappx SDK internal under its shrinker name (the Tappx SDK is not served): an executor
// that runs its tasks on a handler's thread.
package com.tappx.bitmaps

import android.os.Handler
import java.util.concurrent.Executor

class A6_2(private val handler: Handler, private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
