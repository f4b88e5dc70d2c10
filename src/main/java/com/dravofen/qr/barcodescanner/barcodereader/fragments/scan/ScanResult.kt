package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.annotation.Keep
import app.camera.ImageRotation as Barcode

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
) {
    /** A camera scan: the frame, the code read in it, when, and how (0 auto, 1 batch, 3 manual pick). */
    var bitmap: Bitmap? = null
    lateinit var rotation: Barcode
    var timeStart: Long = 0
    var kind: Int = 0

    constructor(bitmap: Bitmap?, rotation: Barcode?, timeStart: Long, kind: Int) :
        this(null, bitmap?.width ?: 0, bitmap?.height ?: 0, rotation) {
        this.bitmap = bitmap
        if (rotation != null) this.rotation = rotation
        this.timeStart = timeStart
        this.kind = kind
    }
}
