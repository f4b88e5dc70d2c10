/*
 * Logs an error under tag "CameraError" and returns the int that Log.e returns.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.util.Log

fun logMissingOppositeCamera(): Int {
    return Log.e("CameraError", "No valid opposite-facing camera found")
}
