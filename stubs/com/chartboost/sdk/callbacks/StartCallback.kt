// Stand-in for the Chartboost ads SDK (com.chartboost.sdk): the answer to Chartboost.startWithAppId.
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.StartError

fun interface StartCallback {
    /** A null error means the SDK started. */
    fun onStartCompleted(startError: StartError?)
}
