// Stand-in for the Facebook SDK's platform-service client (its facebook-common part is not in the
// build): a service connection that waits for one reply message and hands the reply's data to its
// listener.
package com.facebook.internal

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

open class PlatformServiceClient(
    @JvmField val context: Context,
    @JvmField val requestMessage: Int,
    @JvmField val replyMessage: Int,
) : ServiceConnection {
    fun interface CompletedListener {
        fun completed(result: Bundle?)
    }

    @JvmField
    var listener: CompletedListener? = null

    /** Delivers the reply's data (null when the reply carried an error) to the listener, once. */
    fun callback(result: Bundle?) {
        val current = listener
        listener = null
        current?.completed(result)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {
        callback(null)
    }
}
