/*
 * Checks sharing text into the app. ViewQrActivity must be the app's only ACTION_SEND handler for
 * plain text and vCard. Text shared to it must be drawn as a decodable QR, and Share image must
 * write a PNG of the shown size to the cache folder. File provider state is reset before each test
 * so paths come from this test's data folder.
 */
package com.dravofen.qr.barcodescanner.barcodereader.create

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareIntoAppTest {
    @org.junit.Before fun freshFileProviders() = com.dravofen.qr.barcodescanner.barcodereader.AppStart.freshFileProviders()
    @Test
    fun sharedTextAndVcardOpenTheQrScreen() {
        val app = RuntimeEnvironment.getApplication()
        // For each MIME type the query is limited to this package, so the list holds only the
        // app's own matching activities, and exactly one is expected.
        for (type in listOf("text/plain", "text/x-vcard")) {
            val send = Intent(Intent.ACTION_SEND).setType(type).setPackage(app.packageName)
            val names = app.packageManager.queryIntentActivities(send, 0).map { it.activityInfo.name }
            assertEquals(listOf("com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity"), names)
        }
    }

    /** A text shared into the app shows its QR on the view screen, and its Share image hands on that picture. */
    @Test
    fun sharedTextShowsItsQr() {
        val app = RuntimeEnvironment.getApplication()
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        // setup takes the activity through create, start and resume with the shared text in
        // EXTRA_TEXT.
        val view = org.robolectric.Robolectric.buildActivity(com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words")).setup().get()
        val shown = view.binding!!.shimmerLayout
        assertEquals(android.view.View.VISIBLE, shown.visibility)
        // The bitmap the screen holds must decode back to the shared text.
        assertEquals("shared words", QrDecode.text(view.bitmap!!))
        // FileProvider's static path cache may hold an earlier test's data folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        view.binding!!.containerLayout.performClick() // Share image
        // The Share image click is expected to write the picture to shared/code.png in the cache
        // folder, and it is read back from there.
        val shared = android.graphics.BitmapFactory.decodeFile(java.io.File(app.cacheDir, "shared/code.png").path)
        assertEquals(listOf(view.binding!!.iconImage.width, view.binding!!.iconImage.height), listOf(shared.width, shared.height))
        // Keeps the size check above from passing on a one-pixel image.
        org.junit.Assert.assertTrue(shared.width > 1)
    }
}
