/*
 * Copies a ScanResult's decoded text and flag into the fragment, wraps them in a zxing Result and
 * crops the scan bitmap. It then hands off to setResultData on the main thread, and any exception
 * along the way is shown as a toast on the main thread instead.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment.Companion.rawResult
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult

suspend fun ScannerResultFragment.loadScanResult(it: ScanResult) {

        try {
            // When getText returns null, the label becomes the literal text Unknown encoding.
            label = it.rotation.textSource.getText() ?: "Unknown encoding"
            barcodeType  = it.rotation.flag()
            var format=AppUtils.formatFromFlag(barcodeType)
            // Only text and format are set, so later parsing sees no raw bytes or result points.
            rawResult =
                format.let { resultFormat ->
                    Result(
                        label,
                        null,
                        null,
                        resultFormat
                    )
                }

            resultImage = it.bitmap?.let { bitmap -> AppUtils.cropBitmap(bitmap ,it.rotation.mCropRect) }
            Log.d("it=", it.toString())

            withContext(Dispatchers.Main) {
                setResultData( it, format)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showErrorToast(e)
            }
        }


    }
