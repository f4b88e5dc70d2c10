/*
 * Helpers the suite's screens share: a guard that finishes a screen while the SDK is
 * uninitialized, action-bar setup, a ticker flow, text sharing through a chooser, JSON dumps and
 * dp-to-pixel conversion.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.google.gson.GsonBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/** A suite screen needs the SDK: before its initialization it says so and closes. */
fun Activity.checkSdkInitializedOrFinish(activity: Activity = this): Boolean {
    if (XMediatorSdk.isInitialized()) return true
    Toast.makeText(activity, "XMediator is not initialized", Toast.LENGTH_SHORT).show()
    activity.finish()
    return false
}

fun Activity.configureActionBar(titleResource: Int, isLoomit: Boolean = false) {
    setTitle(titleResource)
    // Has no effect when the activity has no action bar.
    actionBar?.setDisplayHomeAsUpEnabled(true)
}

/** Emits now and then once every [period], so the screens refresh their relative times. */
fun tickerFlow(period: Duration): Flow<Unit> = flow {
    // Never ends on its own and stops only when its collector is cancelled. The first emission
    // comes before any delay.
    while (true) {
        emit(Unit)
        delay(period)
    }
}

fun Activity.share(title: String, text: String) = share(this, title, text)

fun share(context: Context, title: String, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, title))
}

/**
 * Builds a new pretty-printing Gson on each call and serializes the receiver by reflection.
 */
fun Any.toJsonString(): String = GsonBuilder().setPrettyPrinting().create().toJson(this)

/**
 * Treats the receiver as dp and scales it by the system density, truncating: 10 at density 2.625
 * gives 26.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
