package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.Manifest
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ScanState
import app.scan.history.HistoryFragment
import app.scan.history.ScanLiveData
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.SafetyServer
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanImages
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.zxing.BarcodeFormat
import com.hm.admanagerx.AdsManagerX
import com.talnevia.elysiumsdk.apis.TalneviaApiSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import talnevia.server.TalneviaApiServer

/** A code before the camera of MainActivity's scan tab opens the in-tab result, which saves it to history if the setting is on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.apis"])
class ScanResultTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = System.getProperty(TalneviaApiSettings.PROPERTY)
    private val server = TalneviaApiServer().also { System.setProperty(TalneviaApiSettings.PROPERTY, it.url) }
    private var opened: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @Before fun device() {
        SafetyServer.server // the link check of each result goes here
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = "com.google.firebase.components.ComponentDiscoveryService"; packageName = app.packageName
            metaData = Bundle().apply { listOf("remoteconfig.RemoteConfigRegistrar", "installations.FirebaseInstallationsRegistrar", "abt.component.AbtRegistrar")
                .forEach { putString("com.google.firebase.components:com.google.firebase.$it", "com.google.firebase.components.ComponentRegistrar") } }
        })
        FirebaseApp.getApps(app).forEach { it.delete() }
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:0:android:0").setProjectId("p").setApiKey("k").build())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT
    }

    @After fun close() {
        opened?.pause()?.stop()?.destroy()
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
        ScanState.currentItem = null
        MainActivity.lastDoubleValue = 0.0; MainActivity.lastDoubleTotal = 0.0 // no fix is carried into the next test
        ScanLiveData.errorMessage.value = null // the camera's last scan (the shared selection) stays in this test
        PrefsStore.instance = null // the scan mode chosen stays in this test
        FirebaseApp.getApps(app).forEach { it.delete() }
        server.close()
        if (url == null) System.clearProperty(TalneviaApiSettings.PROPERTY) else System.setProperty(TalneviaApiSettings.PROPERTY, url)
    }

    private fun idle(until: () -> Boolean = { false }) {
        repeat(300) { if (until()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** MainActivity after a first run (language and defaults stored), its scan tab's camera running. */
    private fun open(saveHistory: Boolean, productSearch: Boolean = false, batch: Boolean = false): MainQrScannerFragment {
        PrefsStore.instance = null
        PrefsStore.getInstance(app).putInt("dl_language", 0)
        PrefsStore.getInstance(app).putBoolean("firstTime", true) // the first run's defaults are written
        PrefsStore.getInstance(app).putBoolean("saveHistory", saveHistory)
        PrefsStore.getInstance(app).putBoolean("product_search", productSearch)
        PrefsStore.getInstance(app).putBoolean("batch_scanning", batch)
        AppStart.systemStart(app)
        AdsManagerX.init(app)
        opened = Robolectric.buildActivity(MainActivity::class.java).setup()
        val scanner = { opened!!.get().supportFragmentManager.fragments.filterIsInstance<MainQrScannerFragment>().firstOrNull() }
        idle { scanner()?.cameraSource?.isRunning == true }
        return scanner()!!
    }

    /** [code] shown to the scan tab's camera; returns the result's texts. */
    private fun scan(code: String, saveHistory: Boolean, format: BarcodeFormat = BarcodeFormat.QR_CODE, until: (List<String>) -> Boolean = { true }): List<String> {
        val scanner = open(saveHistory, format != BarcodeFormat.QR_CODE)
        if (format != BarcodeFormat.QR_CODE) scanner.requireView().findViewById<View>(R.id.statusText).performClick() // barcode only
        scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code(code, format, 20, 50, 260, 200)))
        idle { ScannerResultFragment.binding?.resultText?.text?.toString() == code && ScanState.currentItem?.uid != null == saveHistory }
        idle { until(AppStart.texts(ScannerResultFragment.binding!!.root)) } // look-ups run in the background
        return AppStart.texts(ScannerResultFragment.binding!!.root)
    }

    @Test fun scannedLinkShowsInTheTabAndIsSaved() {
        val code = "https://example.com/menu"
        val texts = scan(code, saveHistory = true)
        assertTrue(texts.toString(), texts.containsAll(listOf("Close", code, "example", "Share", "Copy", "Favorite"))) // the header's close says so
        ScannerResultFragment.binding!!.actionButton.performClick() // the main action: the link's web search
        assertTrue(shadowOf(opened!!.get()).nextStartedActivity.dataString!!.endsWith(android.net.Uri.encode(code)))
        ScannerResultFragment.binding!!.resultText.performClick() // the link itself opens
        assertEquals(code, shadowOf(opened!!.get()).nextStartedActivity.dataString)
        val saved = ScanDatabase.getInstance(app).getScanDao().findScanByCode(code)!!
        assertEquals("URI", saved.scannedType)
    }

    /** Closing a result (its header's close) leaves the camera taking the next code, without leaving the tab. */
    @Test fun twoCodesInARowAreEachTaken() {
        val scanner = open(saveHistory = false)
        for (code in listOf("https://example.com/first", "second code")) {
            scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code(code, BarcodeFormat.QR_CODE, 20, 50, 260, 200)))
            idle { ScannerResultFragment.binding?.resultText?.text?.toString() == code }
            assertEquals(code, ScannerResultFragment.binding?.resultText?.text?.toString())
            ScannerResultFragment.binding!!.header.closeButton.performClick()
            idle { ScannerResultFragment.binding == null && scanner.cameraSource?.isRunning == true }
        }
    }

    /**
     * A camera scan's result is left open as the app ends; in the next MainActivity a code typed in the scan tab's code
     * dialog opens the result screen with the typed code, not that camera scan (the shared selection outlives the activity).
     */
    @Test fun typedCodeAfterACameraScanIsShown() {
        scan("WIFI:S:Home;T:WPA;P:secret;;", saveHistory = false)
        opened?.pause()?.stop()?.destroy()
        open(saveHistory = false).requireView().findViewById<View>(R.id.rightButtonBar).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tvMainEditText).setText("Table 12")
        dialog.findViewById<View>(R.id.tv_clear_main).performClick()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ScannerResultActivity::class.java.name }
        val result = Robolectric.buildActivity(ScannerResultActivity::class.java, started).setup().get()
        val texts = { AppStart.texts(result.window.decorView) }
        idle { texts().any { it == "Table 12" || "Home" in it } } // the camera scan would be decoded in the background
        assertTrue(texts().toString(), "Table 12" in texts() && texts().none { "Home" in it })
    }

    /** Location allowed; the platform's provider gets a fix (now, or later as [arrives] is run). */
    private fun locate(): () -> Unit {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return { shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584; longitude = 2.2945; time = System.currentTimeMillis()
        }) }
    }

    private fun savedFix(code: String) = ScanDatabase.getInstance(app).getScanDao().findScanByCode(code)?.let { it.lat to it.lng }

    /** With location allowed, the scan's saved row carries the fix the platform's provider holds. */
    @Test fun scanIsSavedWithTheDevicesLocation() {
        locate()()
        val code = "https://example.com/here"
        scan(code, saveHistory = true)
        idle { savedFix(code)?.first != 0.0 }
        assertEquals(48.8584 to 2.2945, savedFix(code))
    }

    /** No fix is known yet when the code is scanned: its saved row gets the fix once the provider has one. */
    @Test fun scanBeforeAnyFixGetsItOnceItArrives() {
        val arrives = locate()
        val code = "https://example.com/early"
        scan(code, saveHistory = true)
        assertEquals(0.0 to 0.0, savedFix(code))
        arrives()
        idle { savedFix(code)?.first != 0.0 }
        assertEquals(48.8584 to 2.2945, savedFix(code))
    }

    /** A fix that arrives while the scan tab is open is kept by the tab: the next code taken in batch mode is saved with it. */
    @Test fun fixArrivingOnTheOpenTabReachesTheNextCode() {
        val arrives = locate()
        val scanner = open(saveHistory = true, batch = true)
        arrives()
        idle()
        val code = "Table 12"
        scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code(code, BarcodeFormat.QR_CODE, 20, 50, 260, 200)))
        idle { savedFix(code) != null }
        assertEquals(48.8584 to 2.2945, savedFix(code))
    }

    /** Batch mode: two codes, then the counter panel opens the batch list with a card for each. */
    @Test fun batchListShowsACardPerCode() {
        val scanner = open(saveHistory = true, batch = true)
        val codes = listOf("https://example.com/a", "hello")
        for (code in codes) { scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code(code, BarcodeFormat.QR_CODE, 20, 50, 260, 200))); idle() }
        scanner.requireView().findViewById<View>(R.id.topPanel).performClick()
        val list = { scanner.parentFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.view }
        idle { list()?.let { AppStart.texts(it).containsAll(codes) } == true }
        assertTrue(AppStart.texts(list()!!).toString(), AppStart.texts(list()!!).containsAll(codes + listOf("Back", "Search", "Close")))
        // Each card's favourite and options icons show their shapes, their words drawn beneath them.
        val card = list()!!.findViewById<RecyclerView>(R.id.batchList).getChildAt(0)
        for ((icon, word) in listOf(R.id.fav_icon to "Favorite", R.id.optionsImg to "Options"))
            card.findViewById<ImageView>(icon).let { assertTrue(it.drawable != null && it.background != null && it.contentDescription == word) }
    }

    /** A code the result screen saves and a later camera scan, both today, show in the history tab under one header, newest first. */
    @Test fun scansSavedByTwoScreensShowUnderTheirDayNewestFirst() {
        val scanner = open(saveHistory = true)
        val main = opened!!.get()
        val dao = ScanDatabase.getInstance(app).getScanDao()
        main.openBarcodeResult("first code", BarcodeFormat.QR_CODE, false)
        Robolectric.buildActivity(ScannerResultActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle { dao.findScanByCode("first code") != null }
        scanner.cameraSource!!.feedFrame(ScanImages.page(300, 300, ScanImages.Code("second code", BarcodeFormat.QR_CODE, 20, 50, 260, 200)))
        idle { dao.findScanByCode("second code") != null }
        main.binding!!.bottomNavigation.selectedItemId = R.id.menu_history
        val history = { main.supportFragmentManager.fragments.filterIsInstance<HistoryQrFragment>().firstOrNull() }
        idle { history()?.allAdapter?.items?.size == 3 }
        val rows = history()!!.allAdapter!!.items
        assertEquals(listOf(true, false, false), rows.map { it.isHeader }) // one day's header
        assertEquals(listOf("second code", "first code"), rows.drop(1).map { it.scannedCode })
        val list = history()!!.binding!!.allRecyclerView.recyclerView!!
        assertEquals("Today", list.getChildAt(0).findViewById<TextView>(R.id.history_date_label).text.toString())
    }

    @Test fun withHistoryOffTheResultIsShownButNotSaved() {
        val code = "WIFI:S:Home;T:WPA;P:secret;;"
        scan(code, saveHistory = false)
        assertNull(ScanDatabase.getInstance(app).getScanDao().findScanByCode(code))
    }

    /** A product barcode is looked up in the food database, one it doesn't know in the UPC database, an ISBN in the book search. */
    @Test fun productCodesAreLookedUp() {
        val products = lookupserver.ProductLookupServer()
        System.setProperty(network.ApiHosts.PRODUCT_SERVER, products.start().url)
        try {
            val food = scan("3017620422003", true, BarcodeFormat.EAN_13) { "Hazelnut spread" in it }
            assertTrue(food.toString(), food.containsAll(listOf("Hazelnut spread", "Barcode: 3017620422003", "No-gluten")))
            opened?.pause()?.stop()?.destroy()
            val upc = scan("012345678905", true, BarcodeFormat.UPC_A) { "Desk Lamp" in it }
            assertTrue(upc.toString(), upc.containsAll(listOf("Desk Lamp", "Home Store", "24.99 USD")))
            opened?.pause()?.stop()?.destroy()
            val book = scan("9780306406157", true, BarcodeFormat.EAN_13) { "1985" in it } // an ISBN goes to the book search
            assertTrue(book.toString(), book.containsAll(listOf("1985", "9780306406157")))
        } finally { products.stop(); System.clearProperty(network.ApiHosts.PRODUCT_SERVER) }
    }

    @Test fun unsafeLinkIsFlagged() {
        val texts = scan("http://login.phishing.testing.example/x", false) { "Unsafe link" in it }
        assertTrue(texts.toString(), "Unsafe link" in texts) // the warning panel shows
    }
}
