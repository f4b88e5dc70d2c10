/*
 * Drives a scanned food code from MainActivity to the result screen, then to the product detail
 * screen, and checks what the detail screen shows. A local product server answers the look-up, and
 * the shared safety server handles the link check. The main activity is only built, not created.
 * So its static instance is set by hand before openBarcodeResult starts the result screen. The
 * started intents are taken from the Robolectric shadows and launched in turn. The result screen
 * is polled until the looked-up name appears. Then its details link opens the detail screen, whose
 * binding, labels, layout and back control are checked.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.os.Looper
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.ProductViewDetailActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import android.widget.TextView
import app.binding.DetailBinding
import app.ui2.PrefsStore
import com.google.zxing.BarcodeFormat
import lookupserver.ProductLookupServer
import network.ApiHosts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A looked-up food product's details open from its result screen, bound through the app's data-binding mapper. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val products = ProductLookupServer()

    @Before fun start() {
        // Touching the lazy server starts it once for the JVM, so the link check has somewhere to
        // go.
        SafetyServer.server
        System.setProperty(ApiHosts.PRODUCT_SERVER, products.start().url)
    }

    @After fun stop() { products.stop(); System.clearProperty(ApiHosts.PRODUCT_SERVER) }

    @Test fun productDetailsShowTheLookedUpFood() {
        // The product_search preference is turned on before the result screen opens.
        PrefsStore.getInstance(app).putBoolean2("product_search", true)
        com.hm.admanagerx.AdsManagerX.init(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        // get() skips onCreate, so the static instance that onCreate would set is set here.
        MainActivity.instance = main
        main.openBarcodeResult("3017620422003", BarcodeFormat.EAN_13, false)
        // openBarcodeResult only starts an intent; the result screen is built from that intent.
        val result = Robolectric.buildActivity(ScannerResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Idles the main looper and sleeps 100 ms up to 50 times, about 5 s in all, to give the
        // background look-up time to post the product to the screen.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ("Hazelnut spread" in AppStart.texts(result.window.decorView)) return@repeat
            Thread.sleep(100)
        }
        result.binding.search.close.performClick() // the product card's details link
        val detail = Robolectric.buildActivity(ProductViewDetailActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        val binding = detail.binding as DetailBinding
        assertEquals("Hazelnut spread", binding.nameText.text.toString())
        assertEquals("Barcode: 3017620422003", binding.barcodeText.text.toString())
        // The energy value sits in a child view of the energy row, found by its ID.
        assertEquals("539 kcal", binding.energyRow.findViewById<TextView>(R.id.energyValueText).text.toString())
        assertEquals("QR Code Result", binding.resultBinding.titleText.text.toString()) // the included toolbar
        // Each control shows its word (back, favourite), nothing lies over another, and back closes the screen.
        assertTrue(AppStart.texts(detail.window.decorView).containsAll(listOf("Back", "Favorite", "Nutri-Score")))
        // An empty list means no two views on the screen overlap.
        assertEquals(emptyList<String>(), AppStart.overlaps(detail.window.decorView))
        // The toolbar's icon is the back control; tapping it must finish the activity.
        binding.resultBinding.iconView.performClick()
        assertTrue(detail.isFinishing)
    }
}
