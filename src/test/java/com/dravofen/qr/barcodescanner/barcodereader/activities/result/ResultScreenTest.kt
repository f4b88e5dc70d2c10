package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.os.Looper
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A decoded code, handed by the scanner to MainActivity, opens the result screen the way the app starts it. */
@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    @Test fun scannedUrlOpensResultScreen() {
        com.hm.admanagerx.AdsManagerX.init(RuntimeEnvironment.getApplication()) // as the splash does
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        MainActivity.instance = main // set by its onCreate
        main.openBarcodeResult("https://example.com/menu", BarcodeFormat.QR_CODE, false)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val result = Robolectric.buildActivity(ScannerResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/menu", result.rawValue)
        assertEquals(256, result.barcodeFormat)
        assertTrue(AppStart.texts(result.window.decorView).contains("Scan result"))
    }
}
