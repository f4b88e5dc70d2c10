package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.barcode.BarcodeDetectorClient
import app.camera.ImageRotation
import app.image.InputImage
import com.dravofen.qr.barcodescanner.barcodereader.utils.ScanImageWithMlKitTwo
import com.google.zxing.BarcodeFormat
import helpers.drawHighlightBoxes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ScanDecodeTest {

    private fun scan(bitmap: Bitmap): List<ImageRotation>? {
        var found: List<ImageRotation>? = null
        bitmap.ScanImageWithMlKitTwo(onSuccess = { found = it }, onFailure = {})
        shadowOf(Looper.getMainLooper()).idle()
        return found
    }

    @Test
    fun stillImageWithSeveralCodesGivesEachCodeWithItsFormatAndBox() {
        val codes = scan(ScanImages.several())!!
        val byText = codes.associateBy { it.payload.text() }
        assertEquals(setOf("https://example.com/menu", "WIFI:S:Home;T:WPA;P:secret;;", "5901234123457"), byText.keys)
        assertEquals(256, byText["https://example.com/menu"]!!.flags())
        assertEquals(32, byText["5901234123457"]!!.payload.format())
        // The boxes lie where the codes were drawn, so a tap there picks that code.
        val ean = byText["5901234123457"]!!.boundingBox!!
        assertTrue(ean.contains(320, 360))
        assertTrue(byText["https://example.com/menu"]!!.boundingBox!!.contains(120, 120))

        val marked = RuntimeEnvironment.getApplication()
            .drawHighlightBoxes(codes, ScanImages.several())
        assertNotNull(marked)
    }

    @Test
    fun imageWithoutCodeGivesEmptyListAndNoManualFrame() {
        val blank = ScanImages.page(320, 240)
        val codes = scan(blank)
        assertEquals(emptyList<ImageRotation>(), codes)
        assertNull(RuntimeEnvironment.getApplication().drawHighlightBoxes(codes!!, blank))
    }

    @Test
    fun rotatedCameraFrameIsTurnedUprightBeforeReading() {
        // A CODE_128 label seen by a sensor mounted 90 degrees off: the frame holds it turned.
        val upright = ScanImages.page(400, 200, ScanImages.Code("LOT-4711", BarcodeFormat.CODE_128, 40, 40, 320, 100))
        val px = IntArray(400 * 200)
        upright.getPixels(px, 0, 400, 0, 0, 400, 200)
        // turned a quarter anticlockwise: column x of the label becomes row 399 - x
        val turned = IntArray(200 * 400) { i -> px[(i % 200) * 400 + (399 - i / 200)] }
        val sensor = Bitmap.createBitmap(turned, 200, 400, Bitmap.Config.ARGB_8888)
        val frame = InputImage(sensor.width, ByteBuffer.wrap(ScanImages.nv21(sensor)), sensor.height, 90)
        val codes = BarcodeDetectorClient(BarcodeDetectorClient.DEFAULT_OPTIONS).process(frame).result
        assertEquals(listOf("LOT-4711"), codes.map { it.payload.text() })
        assertEquals(1, codes[0].flags())
    }
}
