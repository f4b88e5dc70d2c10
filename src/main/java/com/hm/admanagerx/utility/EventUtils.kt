/*
 * Sends Firebase Analytics events from any Context, prefixing the name with "fo_" when isFirstOpen
 * is set. logEvent hands off to logAdsEvent on an IO coroutine. logAdsEvent writes a local log
 * line, builds the Bundle and sends it, and runCatching discards any exception.
 */
package com.hm.admanagerx.utility

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Context.logAdsEvent(eventName: String, isFirstOpen: Boolean = false, vararg messages: String) {
    val event = if (isFirstOpen) {
        "fo_$eventName"
    } else {
        eventName
    }
    "logEvent: $event".log(TAG = "TAG-Ads--->")
    runCatching {
        val params = Bundle()
        messages.forEachIndexed { i, value ->
            val key = if (i == 0) event else "dev_param_$i"
            params.putString(key, value)
        }
        FirebaseAnalytics.getInstance(this).logEvent(event, params)
    }
}

fun Context.logEvent(eventName: String, isFirstOpen: Boolean = false, vararg messages: String) {
    // The caller never waits, so separate calls may reach Firebase out of order.
    CoroutineScope(Dispatchers.IO).launch {
        logAdsEvent(eventName, isFirstOpen, *messages)
    }
}

fun Context.setUserProperty(pair: Pair<String, String>) {
    FirebaseAnalytics.getInstance(this).setUserProperty(pair.first, pair.second)
}
