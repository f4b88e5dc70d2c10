/*
 * Drives the gallery scan end to end. `picked` writes a test bitmap to a PNG file, and `scan`
 * opens ScanBarcodeFromFileActivity on that file's Uri, presses its scan button and drains the
 * main looper so the decode's outcome is in place before any assertion. One code leads straight to
 * the result screen, carrying its text and format, and the activity finishes. Several codes start
 * nothing until a tap on the picker image, and a page without codes leaves the activity open with
 * a toast.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.scan

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.galleryscan.ScanBarcodeFromFileActivity
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryScanTest {

    /** The picked picture, as a PNG file the activity opens through its content resolver. */
    private fun picked(bitmap: Bitmap): Uri {
        val f = File.createTempFile("picked", ".png")
        // The bitmap's ARGB pixels are copied row by row (stride = width) into an RGB image so
        // ImageIO can encode them; alpha is dropped, which the opaque white pages tolerate.
        val img = java.awt.image.BufferedImage(bitmap.width, bitmap.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val px = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        img.setRGB(0, 0, bitmap.width, bitmap.height, px, 0, bitmap.width)
        javax.imageio.ImageIO.write(img, "png", f)
        return Uri.fromFile(f)
    }

    private fun scan(uri: Uri): ScanBarcodeFromFileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanBarcodeFromFileActivity::class.java).setData(uri)
        val activity = Robolectric.buildActivity(ScanBarcodeFromFileActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.scan_btn).performClick()
        // The decode posts its outcome to the main looper, so without this idle
        // `nextStartedActivity` and `isFinishing` would still be unset.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun pickedImageWithOneCodeOpensTheResultScreenWithItsText() {
        val page = ScanImages.page(300, 300, ScanImages.Code("BEGIN:VCARD\nFN:Ada\nEND:VCARD", BarcodeFormat.QR_CODE, 50, 50, 200, 200))
        // The null check after the scan shows that a gallery success clears a leftover error
        // message.
        app.scan.history.ScanLiveData.errorMessage.value = "an earlier camera scan" // the result screen would show it
        val activity = scan(picked(page))
        assertNull(app.scan.history.ScanLiveData.errorMessage.value)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ScanBarcodeFromFileActivity.RESULT_SCREEN, next.component!!.className)
        assertEquals("BEGIN:VCARD\nFN:Ada\nEND:VCARD", next.getStringExtra("rawValue"))
        assertEquals(256, next.getIntExtra("barcodeFormat", 0))
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun severalCodesWaitForATapAndNoCodeSaysSo() {
        val activity = scan(picked(ScanImages.several()))
        assertNull(shadowOf(activity).nextStartedActivity)
        // A tap inside the EAN-13 (drawn at 170..470 x 300..420) opens that one.
        val picker = activity.findViewById<ImageView>(R.id.picker_img)
        // (320, 360) is the EAN-13's centre in image pixels (170 + 300/2, 300 + 120/2);
        // `imageMatrix` maps it to view coordinates, where the touch is delivered.
        val m = FloatArray(2).also { floatArrayOf(320f, 360f).copyInto(it) }
        picker.imageMatrix.mapPoints(m)
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, m[0], m[1], 0))
        assertEquals("5901234123457", shadowOf(activity).nextStartedActivity.getStringExtra("rawValue"))

        // A 200×200 white page with no codes: nothing starts, the activity stays, and the no-code
        // string is toasted.
        val blank = scan(picked(ScanImages.page(200, 200)))
        assertNull(shadowOf(blank).nextStartedActivity)
        assertFalse(blank.isFinishing)
        assertEquals(blank.getString(R.string.gallery_no_code_found), ShadowToast.getTextOfLatestToast())
    }
}
