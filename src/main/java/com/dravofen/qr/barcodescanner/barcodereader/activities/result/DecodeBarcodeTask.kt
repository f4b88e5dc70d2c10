/*
 * Copies a decoded scan into the result activity's fields, then refreshes its screen. run stores
 * the text, which falls back to a fixed label when the source yields none, along with the format
 * flag and a bitmap cropped to the scan rectangle. It then switches to the main thread for
 * setResultData and setupBackButton. Any exception instead shows its message as a short toast.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import android.widget.Toast
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult

class DecodeBarcodeTask(private val activity: ScannerResultActivity, private val scanResult: ScanResult) {

    suspend fun run() {
        try {
            activity.rawValue = scanResult.rotation.textSource.text() ?: "Unknown encoding"
            // The edited text starts out equal to the raw value.
            activity.editedText = activity.rawValue
            val flag = scanResult.rotation.flag()
            activity.barcodeFormat = flag
            val format = AppUtils.formatFromFlag(flag)
            Result(activity.rawValue, null, null, format)
            // fallbackBitmap gets the cropped bitmap, or null when the scan carried no bitmap.
            scanResult.bitmap?.let { AppUtils.cropBitmap(it, scanResult.rotation.mCropRect) }.also { activity.fallbackBitmap = it }
            Log.d("it=",scanResult.toString())
            // Only the UI calls run on the main thread; the field writes above run on the caller's
            // dispatcher.
            withContext(Dispatchers.Main) {
                activity.setResultData(format)
                activity.setupBackButton()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT).show()

            }
        }
    }

}
