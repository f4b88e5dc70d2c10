/*
 * Drives the history fragment through its database, its tabs and its CSV import. Most tests add
 * the fragment to a bare FragmentActivity. inMainHistoryTab instead opens MainActivity on its
 * history tab, for search, type filters and the menu's export and import. Rows are inserted
 * through the DAO before the fragment is added. idle() then lets database threads and main-looper
 * work finish, and rows() reads back what the RecyclerView drew. Shared state is reset by each
 * test: the ScanDatabase singleton, PrefsStore.instance and HistoryState.filterMode.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.database.GenerateData
import app.database.ScanDataEntity
import app.history.PopupDismissListener
import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.exportHistory
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import state.SharedViewModel
import state.HistoryState
import android.widget.ListView
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppStart
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.hm.admanagerx.AdsManagerX
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.SafetyServer
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/** The history tab in a plain host, since MainActivity cannot start yet (scanner page, billing). */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own host, DAO and
     * not-yet-added fragment.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val dao = ScanDatabase.getInstance(host).getScanDao()
    private val fragment = HistoryQrFragment()

    @After
    fun close() {
        ScanDatabase.instance.close()
        ScanDatabase.instance = null
    }

    /**
     * Fifty rounds of 20 ms real sleep plus 20 ms of looper time, about one second each way. This
     * lets background queries finish and their posted results run.
     */
    private fun idle() = repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun openWithTwoScans() {
        // The rows are inserted before the fragment is added, so its first load already sees both.
        dao.insertScanData(scan("https://example.org", "URL"))
        dao.insertScanData(scan("hello", "TEXT"))
        // The native ad reads MainActivity.instance; the plain host skips it as a later resume would.
        ViewModelProvider(host).get(SharedViewModel::class.java).showSplash = false
        // commitNow attaches the fragment at once, before idle() lets its lists load.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    /** The drawn rows of a tab (the all tab unless named), by their shown text. */
    private fun rows(tab: EmptyRecyclerView = fragment.binding!!.allRecyclerView, text: Int = R.id.resultTxt): Map<String, View> {
        // Only laid-out children count, so rows scrolled out of sight are missing. Children
        // without the text view are skipped, and toMap keeps the last row for a repeated text.
        val list = tab.recyclerView!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(text)?.let { it.text.toString() to row } }.toMap()
    }

    private fun showTab(page: Int) {
        // Pages as these tests use them: 0 all, 1 scans, 2 generated, 3 favourites.
        fragment.binding!!.viewPager.currentItem = page
        idle()
    }

    @Test
    fun savedScansAndCreatedCodesShowAsRowsAndATapOpensTheResult() {
        // A created code goes into its own table, yet it appears both in the all tab and in the
        // generated tab (page 2).
        dao.insertGenerateData(GenerateData("made here", "Text", null, "1700000002000", "2023-11-14", null, 0, null, null, null))
        openWithTwoScans()
        assertEquals(setOf("hello", "https://example.org", "made here"), rows().keys)
        assertFalse(fragment.binding!!.allRecyclerView.emptyTextView!!.isShown)
        showTab(2)
        assertEquals(setOf("made here"), rows(fragment.binding!!.generatedRecyclerView, R.id.scanTxt).keys)
        showTab(0)

        rows().getValue("hello").performClick()
        // A row tap starts the result screen, with the code passed as the rawValue extra.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ScannerResultActivity::class.java.name, opened.component!!.className)
        assertEquals("hello", opened.getStringExtra("rawValue"))
    }

    /** The menu popup closed just before the history screen is left: its delayed menu-closed step does nothing. */
    @Test
    fun menuClosedStepAfterTheScreenIsLeftDoesNothing() {
        openWithTwoScans()
        // The test passes if the dismiss step and the removal that follows raise nothing while the
        // looper drains.
        PopupDismissListener(fragment).onDismiss()
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        idle()
    }

    @Test
    fun favouriteAndDeleteReachTheDatabase() {
        openWithTwoScans()
        rows().getValue("hello").findViewById<View>(R.id.fav_img).performClick()
        idle()
        // The heart's tap is written to the stored row, and favourites tab (page 3) then lists it.
        assertEquals(1, dao.findScanByCode("hello").isFav)
        showTab(3)
        assertEquals(setOf("hello"), rows(fragment.binding!!.favoritesRecyclerView, R.id.scan_txt).keys)
        showTab(0)

        rows().getValue("https://example.org").findViewById<View>(R.id.options_img).performClick()
        // The popup entry with id menuInvert deletes the row, as the next two assertions show.
        shadowOf(host.application).latestPopupWindow.contentView.findViewById<View>(R.id.menuInvert).performClick()
        idle()
        assertNull(dao.findScanByCode("https://example.org"))
        assertEquals(setOf("hello"), rows().keys)

        // A long press enters selection mode. The toolbar's delete then asks for confirmation
        // through a dialog whose delBtn removes the selected row.
        rows().getValue("hello").performLongClick()
        val toolbar = fragment.binding!!.selectionToolbar
        assertTrue(toolbar.clSelectionToolbar.isShown)
        toolbar.ivDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delBtn).performClick()
        idle()
        assertNull(dao.findScanByCode("hello"))
        assertTrue(fragment.binding!!.allRecyclerView.emptyTextView!!.isShown)
    }

    /** In the dark theme a scan's saved photo shows as it is, in the all and the favourites tab, not whitened like a drawn code. */
    @Test
    fun aSavedPhotoIsNotWhitenedInTheDarkTheme() {
        // PrefsStore.instance is cleared so the theme value is written to, and read from, a new
        // store; the last line sets it back to 0.
        PrefsStore.instance = null
        PrefsStore.getInstance(host).putInt("dl_theme_type", 1)
        val photo = File(host.filesDir, "photo.png")
        // An 8×8 PNG on disk gives the row a real image file to load.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        dao.insertScanData(scan("hello", "TEXT").apply { scannedImg = photo.path; isFav = 1 })
        ViewModelProvider(host).get(SharedViewModel::class.java).showSplash = false
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        // A null colorFilter means the image view carries no tint.
        assertNull(rows().getValue("hello").findViewById<ImageView>(R.id.qr_code_img).colorFilter)
        showTab(3)
        assertNull(rows(fragment.binding!!.favoritesRecyclerView, R.id.scan_txt).getValue("hello").findViewById<ImageView>(R.id.qr_code_img).colorFilter)
        PrefsStore.getInstance(host).putInt("dl_theme_type", 0)
    }

    /** The empty scans tab's text opens the CSV picker; the picked file comes back as its result. */
    private fun import(file: File) {
        // The empty text's click is used whether or not the tab is shown. receiveResult then hands
        // the file's Uri to the picker's result callback, as a user's choice would.
        fragment.binding!!.scansRecyclerView.emptyTextView!!.performClick()
        val picker = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    @Test
    fun aRowsSavedCsvImportsBack() {
        openWithTwoScans()
        rows().getValue("hello").findViewById<View>(R.id.options_img).performClick()
        // The row's options: "Save as CSV" keeps the file in the app's files
        shadowOf(host.application).latestPopupWindow.contentView.findViewById<View>(R.id.menuOldest).performClick()
        // single() requires the row's save to have left exactly one file in the export folder.
        val saved = File(host.filesDir, AppUtils.exportFolderName).listFiles()!!.single()
        // Emptying the table first means a row seen afterwards can only have come from the import.
        dao.deleteAllScans()
        idle()
        import(saved)
        assertEquals(host.getString(R.string.history_imported), ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("hello"), rows().keys)
    }

    @Test
    fun aCardHistoryCsvImports() {
        openWithTwoScans()
        val card = CardDataEntity("Custom Card - Portrait", "1700000000000", "14-11-2023", 2, 1, "/f.png", "/b.png", "Custom", 1, null, null)
        import(exportHistory(host, false, true, arrayListOf(card), host.filesDir)!!)
        assertEquals(host.getString(R.string.history_imported), ShadowToast.getTextOfLatestToast())
        assertEquals("Custom Card - Portrait", dao.getCardWithPaths("/f.png", "/b.png").cardName)
    }

    /** A code the result screen saves (as the scanner hands it on) shows its time and its day's header. */
    @Test
    fun aSavedScanShowsItsTime() {
        SafetyServer.server
        PrefsStore.instance = null
        // With saveHistory on, the result screen stores the code it is opened with.
        PrefsStore.getInstance(host).putBoolean("saveHistory", true)
        AdsManagerX.init(host.application)
        // MainActivity is built without setup, only for openBarcodeResult. That call's started
        // intent is then used to run ScannerResultActivity.
        MainActivity.instance = Robolectric.buildActivity(MainActivity::class.java).get()
        MainActivity.instance!!.openBarcodeResult("hello", BarcodeFormat.QR_CODE, false)
        Robolectric.buildActivity(ScannerResultActivity::class.java, shadowOf(host.application).nextStartedActivity).setup()
        // Up to 100 idle rounds, about a second each, until the save lands.
        repeat(100) { if (dao.findScanByCode("hello") == null) idle() }
        // The displayed time comes from the stored Result JSON's timestamp, so the expected text
        // is built from that value.
        val scanned = Date(GsonBuilder().create().fromJson(dao.findScanByCode("hello").result, Result::class.java).timestamp)

        ViewModelProvider(host).get(SharedViewModel::class.java).showSplash = false
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val row = rows().getValue("hello")
        // For example, a scan at 14:05 on 3 March reads "March 03 02:05 PM".
        assertEquals(SimpleDateFormat("MMMM dd hh:mm a", Locale.ENGLISH).format(scanned), row.findViewById<TextView>(R.id.txt_time).text.toString())
        val list = fragment.binding!!.allRecyclerView.recyclerView!!
        // The first drawn child is the day header, and the scan was made just now, so it reads
        // Today.
        assertEquals("Today", list.getChildAt(0).findViewById<TextView>(R.id.history_date_label).text.toString())
    }

    @Test
    fun aMalformedFileFailsToImport() {
        openWithTwoScans()
        dao.deleteAllScans()
        idle()
        import(File(host.filesDir, "other.csv").apply { writeText("code,type\nhello,TEXT\n") })
        assertEquals(host.getString(R.string.somethings_wrong), ShadowToast.getTextOfLatestToast())
        assertNull(dao.findScanByCode("hello"))
    }

    /** MainActivity (after a first run) with a URL and a text scan and [more], its history tab shown. */
    private fun inMainHistoryTab(vararg more: ScanDataEntity, test: (MainActivity, HistoryQrFragment) -> Unit) {
        // The local server's URL is placed in the system property before MainActivity is built.
        val server = talnevia.server.TalneviaApiServer()
        System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        val opened = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        try {
            dao.insertScanData(scan("https://example.org", "URI"))
            dao.insertScanData(scan("hello", "TEXT"))
            more.forEach { dao.insertScanData(it) }
            // Preferences are reset and language 0 stored before AppStart.systemStart and the ads'
            // init, which all run before setup.
            PrefsStore.instance = null
            PrefsStore.getInstance(app).putInt("dl_language", 0)
            AppStart.systemStart(app)
            AdsManagerX.init(app)
            val main = opened.setup().get()
            main.binding!!.bottomNavigation.selectedItemId = R.id.menu_history
            idle()
            test(main, main.supportFragmentManager.fragments.filterIsInstance<HistoryQrFragment>().single())
        } finally {
            // In finally, so a failing body still resets the shared filter mode, destroys the
            // activity and closes the server.
            HistoryState.filterMode = 0
            opened.pause().stop().destroy()
            server.close()
        }
    }

    /** A scan as the scanner stores it, its zxing Result kept as JSON. */
    private fun scan(code: String, type: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) = ScanDataEntity(code, type, null, "14 Nov, 10:00", "14-11-2023",
        GsonBuilder().serializeNulls().create().toJson(Result(code, null, null, format)), "2023-11-14", null, 0, null, null)

    /** In MainActivity's history tab: typing in the search box and choosing a type in the filter sheet narrow the rows. */
    @Test
    @Config(instrumentedPackages = ["app.main.handlers"])
    fun searchAndTypeFilterNarrowTheRowsInTheMainHistoryTab() = inMainHistoryTab { _, history ->
        fun shown() = rows(history.binding!!.allRecyclerView).keys
        // The two base scans are inserted in inMainHistoryTab, so with no search or filter both
        // show.
        assertEquals(setOf("hello", "https://example.org"), shown())
        assertFalse(history.binding!!.progressLayout.isShown) // the setup's progress closes once the lists load

        // The search narrows the rows as the text changes; idle() lets it finish. "hel" keeps only
        // "hello", and clearing the box brings both back.
        history.binding!!.editField.setText("hel")
        idle()
        assertEquals(setOf("hello"), shown())
        history.binding!!.editField.setText("")
        idle()
        assertEquals(setOf("hello", "https://example.org"), shown())

        history.binding!!.filterIcon.performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.moreBottomListView)
        // Row 2 of the all tab's sheet is the website type.
        types.adapter.getView(2, null, types)!!.findViewById<View>(R.id.clMenu).performClick()
        idle()
        assertEquals(setOf("https://example.org"), shown())
    }

    /** Each word of the filter sheet shows the rows it names: a type's, or the favourites. */
    @Test
    @Config(instrumentedPackages = ["app.main.handlers"])
    fun eachFilterWordShowsItsType() = inMainHistoryTab(scan("MECARD:N:Ann;;", "ADDRESSBOOK"), scan("SMSTO:123:hi", "SMS"),
        scan("geo:1,2", "GEO").apply { isFav = 1 }, scan("4006381333931", "PRODUCT", BarcodeFormat.EAN_13)) { _, history ->
        for ((word, type) in listOf("Text" to "TEXT", "Contact" to "ADDRESSBOOK", "SMS" to "SMS", "Location" to "GEO", "Product" to "PRODUCT", "Favorites" to "GEO")) {
            // The sheet is reopened for each word, since a choice closes it.
            history.binding!!.filterIcon.performClick()
            val types = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.moreBottomListView)
            // single() fails unless exactly one sheet row carries the word.
            val row = (0 until types.adapter.count).map { types.adapter.getView(it, null, types)!! }
                .single { it.findViewById<TextView>(R.id.tvTitle).text == word }
            row.findViewById<View>(R.id.clMenu).performClick()
            idle()
            // Header items are skipped. Favorites expects GEO because the geo scan is the only one
            // marked favourite.
            assertEquals(word, listOf(type), history.allAdapter!!.items.filter { !it.isHeader }.map { it.scannedType })
        }
    }

    /** The scans tab's Product filter passes over a scan without its stored result and shows the product. */
    @Test
    @Config(instrumentedPackages = ["app.main.handlers"])
    fun productFilterOnTheScansTabSkipsAScanWithoutItsResult() = inMainHistoryTab(scan("imported", "TEXT").apply { result = null },
        scan("4006381333931", "PRODUCT", BarcodeFormat.EAN_13)) { _, history ->
        history.binding!!.viewPager.currentItem = 1
        idle()
        // The mode is set directly and the filter run without opening the sheet.
        HistoryState.filterMode = 11
        history.filterByCategory()
        // The scan whose result is null is passed over without failing, leaving only the product
        // code.
        assertEquals(listOf("4006381333931"), history.scanAdapter!!.items.filter { !it.isHeader }.map { it.scannedCode })
    }

    /** The history menu exports every row to CSV, and its import brings them back into an emptied history. */
    @Test
    @Config(instrumentedPackages = ["app.main.handlers"])
    fun menuExportsAllRowsAndItsImportRefillsAnEmptiedHistory() = inMainHistoryTab { main, history ->
        fun menu(entry: Int) {
            // Opens the header menu and taps the popup entry with the given id, then lets the work
            // run.
            main.binding!!.ivMenu.performClick()
            shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(entry).performClick()
            idle()
        }
        menu(R.id.menuCsvAll)
        // The "all rows" export lands in the app's external Documents folder, and single()
        // requires exactly one file there.
        val exported = main.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.listFiles()!!.single()
        dao.deleteAllScans()
        idle()
        assertTrue(history.binding!!.allRecyclerView.emptyTextView!!.isShown)

        menu(R.id.menuImport)
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(exported)))
        idle()
        // Both base scans come back, so every exported row was read back in.
        assertEquals(setOf("hello", "https://example.org"), rows(history.binding!!.allRecyclerView).keys)
    }
}
