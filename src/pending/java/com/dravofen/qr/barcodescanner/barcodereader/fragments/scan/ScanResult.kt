package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.graphics.RectF
import androidx.annotation.Keep
import barcode.Barcode

/**
 * Kept from R8 shrinking and renaming; barcode fields and cropRect default to null.
 */
@Keep
data class ScanResult(
    var barcodes: List<Barcode>? = null,
    val imageWidth: Int,
    val imageHeight: Int,
    var barcode: Barcode? = null,
    var cropRect: RectF? = null
)
