/*
 * Checks the app's code images by drawing them and decoding the pixels back. It covers QR codes
 * for plain, link, Wi-Fi and contact text, with and without a colour style, and EAN-13 barcodes.
 * Invalid or empty content must give null instead of an image.
 */
package com.dravofen.qr.barcodescanner.barcodereader.create

import android.graphics.Color
import barcode.BarcodeImageGenerator
import com.bumptech.glide.d_2
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QrImageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun textUrlWifiAndContactQrDecodeBack() {
        val contents = listOf(
            "hello world",
            "http://example.com/a?b=1",
            "WIFI:T:WPA;S:Home net;P:secret 1;;",
            "BEGIN:VCARD\nVERSION:3.0\nN:Lee;Ann\nTEL:+15550100\nEMAIL:ann@example.com\nEND:VCARD"
        )
        for (text in contents) {
            // A null style and a 600-pixel size are used. The round trip must return the exact
            // text, including the vCard's newlines and the Wi-Fi string's spaces and semicolons.
            assertEquals(text, QrDecode.text(d_2.drawStyledQr(context, text, null, 600)!!))
        }
    }

    @Test
    fun colourAndGradientChangeTheImageAndItStillDecodes() {
        val style = QrStylingDataModel(firstColor = Color.rgb(200, 0, 0), secondColor = Color.rgb(0, 0, 160))
        val styled = d_2.drawStyledQr(context, "hello styled", style, 300)!!
        assertEquals("hello styled", QrDecode.text(styled))
        // Copies all 300 × 300 pixels, matching the size passed to drawStyledQr, into a set of
        // distinct colours.
        val colours = IntArray(300 * 300).also { styled.getPixels(it, 0, 300, 0, 0, 300, 300) }.toSet()
        // The style's colours must replace the plain black modules everywhere.
        assertTrue(colours.none { it == Color.BLACK })
        // A strongly red pixel and a strongly blue pixel must both appear, so both of the style's
        // colours reach the image.
        assertTrue(colours.any { Color.red(it) > 150 && Color.blue(it) < 60 } && colours.any { Color.blue(it) > 120 && Color.red(it) < 60 })
    }

    @Test
    fun barcodesEncodeValidContentAndRefuseInvalidContent() {
        val ean = BarcodeImageGenerator.generate(context, "5012345678900", BarcodeFormat.EAN_13, 500, 200)!!
        assertEquals("5012345678900", QrDecode.text(ean))
        // Letters in EAN-13 content give null rather than an image.
        assertNull(BarcodeImageGenerator.generate(context, "12AB", BarcodeFormat.EAN_13, 500, 200))
        assertNull(BarcodeImageGenerator.generate(context, "", BarcodeFormat.QR_CODE, 500, 500))
    }
}
