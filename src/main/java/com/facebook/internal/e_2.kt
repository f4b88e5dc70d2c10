package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * The connectivity receiver the splash and the main screen register for CONNECTIVITY_ACTION: each
 * broadcast hands the current state (connected or not) to [onChange].
 */
class e_2(private val onChange: (Any?) -> Any?) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val connected = manager.activeNetworkInfo?.isConnected == true
        onChange(connected)
    }
}
