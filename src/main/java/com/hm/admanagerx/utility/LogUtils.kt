package com.hm.admanagerx.utility

import android.util.Log

/** Writes the string to the debug log under TAG. */
fun String.log(TAG: String = "AdsManagerX") {
    Log.d(TAG, this)
}
