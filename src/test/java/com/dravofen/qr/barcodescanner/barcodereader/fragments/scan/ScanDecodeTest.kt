/*
 * Decodes still bitmaps through `ScanImageWithMlKitTwo` and checks what it returns and how
 * `drawHighlightBoxes` marks it. `scan` keeps only the success list, idling the main looper so the
 * callback runs first.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.camera.ImageRotation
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

@RunWith(RobolectricTestRunner::class)
class ScanDecodeTest {

    private fun scan(bitmap: Bitmap): List<ImageRotation>? {
        var found: List<ImageRotation>? = null
        // Failures are ignored, so a failed decode returns null and the `!!` in the first test
        // throws.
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
        // (320, 360) is the EAN-13's centre, and (120, 120) the first QR's (20 + 200/2), so each
        // box covers its drawn code.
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
        // With no codes the list is empty rather than null, and `drawHighlightBoxes` then gives no
        // marked image.
        assertEquals(emptyList<ImageRotation>(), codes)
        assertNull(RuntimeEnvironment.getApplication().drawHighlightBoxes(codes!!, blank))
    }
}
