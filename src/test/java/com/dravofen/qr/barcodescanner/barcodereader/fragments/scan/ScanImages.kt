package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Test images: codes drawn with ZXing's writers onto a white page, as a camera would see them. */
object ScanImages {
    class Code(val text: String, val format: BarcodeFormat, val x: Int, val y: Int, val w: Int, val h: Int)

    fun page(width: Int, height: Int, vararg codes: Code): Bitmap {
        val pixels = IntArray(width * height) { Color.WHITE }
        for (c in codes) {
            val m = MultiFormatWriter().encode(c.text, c.format, c.w, c.h)
            for (y in 0 until m.height) for (x in 0 until m.width) {
                if (m[x, y]) pixels[(c.y + y) * width + c.x + x] = Color.BLACK
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Two QR codes and an EAN-13 on one page. */
    fun several(): Bitmap = page(
        640, 480,
        Code("https://example.com/menu", BarcodeFormat.QR_CODE, 20, 20, 200, 200),
        Code("WIFI:S:Home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, 400, 20, 200, 200),
        Code("5901234123457", BarcodeFormat.EAN_13, 170, 300, 300, 120)
    )
}
