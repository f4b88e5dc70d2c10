/*
 * Checks that exporting one scan row as text, with both flags false, starts a chooser wrapping a
 * plain-text send intent whose stream is a content URI.
 */
package com.dravofen.qr.barcodescanner.barcodereader.core

import android.content.Intent
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Exporting a history row as a text file handed to a share sheet (a saved CSV imports back: HistoryTabTest). */
@RunWith(RobolectricTestRunner::class)
class AppUtilsExportTest {
    /**
     * Runs before each test, ahead of the export that builds the shared file's URI.
     */
    @org.junit.Before fun freshFileProviders() = com.dravofen.qr.barcodescanner.barcodereader.AppStart.freshFileProviders()

    /**
     * Only code, type and date are set.
     */
    private fun scan(code: String) = ScanDataEntity().apply {
        scannedCode = code
        scannedType = "URL"
        date = "01/02/2026"
    }

    @Test
    fun textExportToTheUserGoesThroughTheShareSheet() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.exportResult(app, false, false, scan("hello"))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent as its EXTRA_INTENT; `!!` fails the test if it
        // is absent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://"))
    }
}
