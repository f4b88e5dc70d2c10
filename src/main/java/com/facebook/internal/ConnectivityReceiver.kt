package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * The app's connectivity receiver, which the shrinker moved into this package. MainActivity,
 * SplashActivity and the premium screens register it for CONNECTIVITY_CHANGE; each change hands
 * the callback whether the device is online now.
 */
class ConnectivityReceiver(private val callback: Function<*>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        val online = manager?.activeNetworkInfo?.isConnected == true
        @Suppress("UNCHECKED_CAST")
        (callback as (Boolean) -> Any?)(online)
    }
}
