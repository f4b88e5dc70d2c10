package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.provider.ContactsContract
import android.widget.EditText
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.google.zxing.BarcodeFormat
import lookupserver.ProductLookupServer
import network.ApiHosts
import app.actions.ScannerActionTask
import app.camera.ImageRotation
import app.scan.history.HistoryViewModel
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanImages
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A decoded code, handed by the scanner to MainActivity, opens the result screen the way the app starts it. */
@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val products = ProductLookupServer()

    @Before fun start() {
        com.dravofen.qr.barcodescanner.barcodereader.AppStart.freshFileProviders()
        SafetyServer.server // the link check each result runs goes here, not to the internet
        System.setProperty(ApiHosts.PRODUCT_SERVER, products.start().url)
    }

    @After fun stop() { products.stop(); System.clearProperty(ApiHosts.PRODUCT_SERVER) }

    private fun open(code: String, format: BarcodeFormat = BarcodeFormat.QR_CODE): ScannerResultActivity {
        com.hm.admanagerx.AdsManagerX.init(app) // as the splash does
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        MainActivity.instance = main // set by its onCreate
        main.openBarcodeResult(code, format, false)
        val intent = shadowOf(app).nextStartedActivity
        val result = Robolectric.buildActivity(ScannerResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return result
    }

    /** Taps the row of the result's action list for [event]; returns the screen it starts, if any. */
    private fun ScannerResultActivity.tap(event: String): Intent? {
        val i = resultItems!!.indexOfFirst { it.eventText == event }
        binding.recycler.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        binding.recycler.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    /** The screen's texts once the look-up running in the background has shown [text] (or given up). */
    private fun ScannerResultActivity.awaitTexts(text: String): List<String> {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            AppStart.texts(window.decorView).let { if (text in it) return it }
            Thread.sleep(100)
        }
        return AppStart.texts(window.decorView)
    }

    private fun Intent.inner() = if (action == Intent.ACTION_CHOOSER) getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else this

    @Test fun scannedUrlShowsItsTypeAndRunsItsActions() {
        val url = "https://example.com/menu"
        val result = open(url)
        assertEquals(256, result.barcodeFormat)
        val texts = AppStart.texts(result.window.decorView)
        assertTrue(texts.containsAll(listOf(url, "URL", "QR Code result", "Share", "Copy")))

        result.tap("copy")
        assertEquals(url, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        val share = result.tap(result.getString(R.string.result_action_share))!!.inner()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT))
        result.binding.header.performClick() // the link's web search
        val search = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, search.action)
        assertTrue(search.dataString!!.endsWith(android.net.Uri.encode(url)))
        assertTrue(result.awaitTexts("No issues detected").contains("No issues detected")) // the link check
        val unsafe = open("http://login.phishing.testing.example/x")
        assertTrue(unsafe.awaitTexts("Unsafe link").contains("Unsafe link"))
        // The warning's words read on its panel.
        val panel = (unsafe.mBinding.list.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        assertTrue(listOf(unsafe.mBinding.tagThree, unsafe.mBinding.tagOne).all { androidx.core.graphics.ColorUtils.calculateContrast(it.currentTextColor, panel) >= 4.5 })
    }

    @Test fun contactAndWifiCodesOfferTheirOwnActions() {
        val contact = open("MECARD:N:Doe,John;TEL:+15551234567;EMAIL:john@example.com;;")
        assertTrue(AppStart.texts(contact.window.decorView).contains("Contact"))
        val add = contact.tap("add_contact")!!
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.action)
        assertEquals("John Doe", add.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("mailto:john@example.com", contact.tap("open_mail")!!.dataString)

        val wifi = open("WIFI:S:HomeNet;T:WPA;P:s3cret;;")
        assertEquals("connect_wifi", wifi.firstItem!!.eventText) // the main action, held apart from the list
        wifi.firstItem!!.actionBlock()
        val pick = shadowOf(wifi).nextStartedActivity
        assertEquals(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK, pick.action)
    }

    /** The scanner posts a camera scan to the shared selection: the screen fills from its code and keeps the code's part of the frame. */
    @Test fun cameraScanFillsTheScreenFromItsFrame() {
        val url = "https://example.com/cam"
        val frame = ScanImages.page(300, 300, ScanImages.Code(url, BarcodeFormat.QR_CODE, 20, 50, 260, 200))
        val selection = HistoryViewModel(app).selection
        selection.value = ScanResult(frame, ImageRotation(ImageRotation.Payload(url, 256, null), Rect(20, 50, 280, 250), null), 0L, 0)
        try {
            val result = open(url)
            assertTrue(result.awaitTexts("URL").contains(url))
            assertEquals(260, result.fallbackBitmap!!.width)
        } finally { selection.value = null }
    }

    /**
     * On a phone, a link's, a food's and a book's result screens lay each part apart, each icon with its word; the menu
     * offers its exports and the note by their words (a share one shares the scan), and back closes the screen.
     */
    @Test @Config(qualifiers = "w411dp-h891dp")
    fun resultScreenLaysItsPartsApartAndBackClosesIt() {
        PrefsStore.getInstance(app).putBoolean2("product_search", true)
        PrefsStore.getInstance(app).putBoolean2("saveHistory", true) // the export reads the saved scan
        for ((code, format, word) in listOf(Triple("https://example.com/menu", BarcodeFormat.QR_CODE, "No issues detected"),
                Triple("3017620422003", BarcodeFormat.EAN_13, "Open details"), Triple("9780306406157", BarcodeFormat.EAN_13, "Book details"))) {
            val result = open(code, format)
            assertTrue(result.awaitTexts(word).containsAll(listOf(word, "Back", "More actions")))
            assertEquals(emptyList<String>(), AppStart.overlaps(result.window.decorView))
            result.binding.footerItem.contentFrame.performClick()
            val menu = shadowOf(app).latestPopupWindow.contentView
            assertTrue(AppStart.texts(menu).containsAll(listOf("Share as CSV file", "Save as CSV file", "Share as text file", "Save as text file", "Add note")))
            menu.findViewById<android.view.View>(R.id.menuItemSearch).performClick() // "Share as CSV file"
            assertEquals("text/csv", shadowOf(result).nextStartedActivity.inner().also { assertEquals(Intent.ACTION_SEND, it.action) }.type)
            result.binding.footerItem.iconView.performClick()
            assertTrue(result.isFinishing)
        }
    }

    @Test fun productCodeShowsItsLookedUpProductAndAnUnknownOneTheNotFoundPath() {
        PrefsStore.getInstance(app).putBoolean2("product_search", true)
        val food = open("3017620422003", BarcodeFormat.EAN_13).awaitTexts("Hazelnut spread")
        assertTrue(food.containsAll(listOf("Barcode: 3017620422003", "No-gluten", "Search Amazon")))
        val upc = open("012345678905", BarcodeFormat.UPC_A).awaitTexts("Desk Lamp")
        assertTrue(upc.containsAll(listOf("Home Store", "24.99 USD")))
        assertTrue(open("9780306406157", BarcodeFormat.EAN_13).awaitTexts("Modern Physics").contains("1985")) // a book
        // Neither the food nor the UPC service knows it: the screen falls back to its invalid panel.
        assertEquals("Invalid", open("4000000000006", BarcodeFormat.EAN_13).awaitTexts("Invalid").first())
    }

    /** A product code's edit opens its dialog; the dialog of a PDF 417 code takes text longer than a product number. */
    @Test fun editDialogOpensAndTakesAPdf417CodesLongText() {
        open("4000000000006", BarcodeFormat.EAN_13).tap("edit")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val result = open("Order 4711 for Jane Doe", BarcodeFormat.PDF_417)
        ScannerActionTask(result, 2)()
        val edit = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.qr_editText)
        edit.setText("Order 4711 for Jane Doe")
        assertEquals("Order 4711 for Jane Doe", edit.text.toString())
    }
}
