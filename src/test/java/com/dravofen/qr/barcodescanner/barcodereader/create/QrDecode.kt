package com.dravofen.qr.barcodescanner.barcodereader.create

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/** Reads a generated QR or barcode image back with ZXing, as shown on white. */
object QrDecode {
    fun text(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Light modules are transparent: read the code as a white screen shows it.
        for (i in pixels.indices) pixels[i] = androidx.core.graphics.ColorUtils.compositeColors(pixels[i], android.graphics.Color.WHITE)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
