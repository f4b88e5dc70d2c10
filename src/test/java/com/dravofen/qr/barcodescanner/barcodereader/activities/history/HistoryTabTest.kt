package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.database.GenerateData
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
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

/** The history tab in a plain host, since MainActivity cannot start yet (scanner page, billing). */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val dao = ScanDatabase.getInstance(host).getScanDao()
    private val fragment = HistoryQrFragment()

    @After
    fun close() {
        ScanDatabase.instance.close()
        ScanDatabase.instance = null
    }

    private fun idle() = repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun openWithTwoScans() {
        // A scan keeps its zxing Result as JSON, as the scanner stores it.
        fun scan(code: String, type: String) = ScanDataEntity(code, type, null, "1700000000000", "14-11-2023",
            GsonBuilder().serializeNulls().create().toJson(Result(code, null, null, BarcodeFormat.QR_CODE)), "2023-11-14", null, 0, null, null)
        dao.insertScanData(scan("https://example.org", "URL"))
        dao.insertScanData(scan("hello", "TEXT"))
        // The native ad reads MainActivity.instance; the plain host skips it as a later resume would.
        ViewModelProvider(host).get(SharedViewModel::class.java).showSplash = false
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    /** The drawn rows of a tab (the all tab unless named), by their shown text. */
    private fun rows(tab: EmptyRecyclerView = fragment.binding!!.allRecyclerView, text: Int = R.id.resultTxt): Map<String, View> {
        val list = tab.recyclerView!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(text)?.let { it.text.toString() to row } }.toMap()
    }

    private fun showTab(page: Int) {
        fragment.binding!!.viewPager.currentItem = page
        idle()
    }

    @Test
    fun savedScansAndCreatedCodesShowAsRowsAndATapOpensTheResult() {
        dao.insertGenerateData(GenerateData("made here", "Text", null, "1700000002000", "2023-11-14", null, 0, null, null, null))
        openWithTwoScans()
        assertEquals(setOf("hello", "https://example.org", "made here"), rows().keys)
        assertFalse(fragment.binding!!.allRecyclerView.emptyTextView!!.isShown)
        showTab(2)
        assertEquals(setOf("made here"), rows(fragment.binding!!.generatedRecyclerView, R.id.scanTxt).keys)
        showTab(0)

        rows().getValue("hello").performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ScannerResultActivity::class.java.name, opened.component!!.className)
        assertEquals("hello", opened.getStringExtra("rawValue"))
    }

    @Test
    fun favouriteAndDeleteReachTheDatabase() {
        openWithTwoScans()
        rows().getValue("hello").findViewById<View>(R.id.fav_img).performClick()
        idle()
        assertEquals(1, dao.findScanByCode("hello").isFav)
        showTab(3)
        assertEquals(setOf("hello"), rows(fragment.binding!!.favoritesRecyclerView, R.id.scan_txt).keys)
        showTab(0)

        rows().getValue("https://example.org").findViewById<View>(R.id.options_img).performClick()
        shadowOf(host.application).latestPopupWindow.contentView.findViewById<View>(R.id.menuInvert).performClick()
        idle()
        assertNull(dao.findScanByCode("https://example.org"))
        assertEquals(setOf("hello"), rows().keys)

        rows().getValue("hello").performLongClick()
        val toolbar = fragment.binding!!.selectionToolbar
        assertTrue(toolbar.clSelectionToolbar.isShown)
        toolbar.ivDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delBtn).performClick()
        idle()
        assertNull(dao.findScanByCode("hello"))
        assertTrue(fragment.binding!!.allRecyclerView.emptyTextView!!.isShown)
    }

    @Test
    fun exportedHistoryImportsBackAndAMalformedFileFails() {
        openWithTwoScans()
        fragment.exportList(true, false)
        val exported = host.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.listFiles()!!.single()
        dao.deleteAllScans()
        idle()
        // The empty scans tab's text opens the CSV picker; the picked file comes back as its result.
        fun import(file: File) {
            fragment.binding!!.scansRecyclerView.emptyTextView!!.performClick()
            val picker = shadowOf(host).nextStartedActivityForResult
            shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            idle()
        }
        import(File(exported.parent, "other.csv").apply { writeText("code,type\nhello,TEXT\n") })
        assertEquals(host.getString(R.string.somethings_wrong), ShadowToast.getTextOfLatestToast())
        assertNull(dao.findScanByCode("hello"))

        import(exported)
        assertEquals(setOf("hello", "https://example.org"), rows().keys)
        assertEquals("URL", dao.findScanByCode("https://example.org").scannedType)
    }

    /** In MainActivity's history tab: typing in the search box and choosing a type in the filter sheet narrow the rows. */
    @Test
    @Config(instrumentedPackages = ["app.main.handlers"])
    fun searchAndTypeFilterNarrowTheRowsInTheMainHistoryTab() {
        val server = talnevia.server.TalneviaApiServer()
        System.setProperty(com.talnevia.elysiumsdk.apis.TalneviaApiSettings.PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        val opened = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
        try {
            fun scan(code: String, type: String) = ScanDataEntity(code, type, null, "1700000000000", "14-11-2023",
                GsonBuilder().serializeNulls().create().toJson(Result(code, null, null, BarcodeFormat.QR_CODE)), "2023-11-14", null, 0, null, null)
            dao.insertScanData(scan("https://example.org", "URI"))
            dao.insertScanData(scan("hello", "TEXT"))
            PrefsStore.instance = null
            PrefsStore.getInstance(app).putInt("dl_language", 0)
            AppStart.systemStart(app)
            AdsManagerX.init(app)
            val main = opened.setup().get()
            main.binding!!.bottomNavigation.selectedItemId = R.id.menu_history
            idle()
            val history = main.supportFragmentManager.fragments.filterIsInstance<HistoryQrFragment>().single()
            fun shown() = rows(history.binding!!.allRecyclerView).keys
            assertEquals(setOf("hello", "https://example.org"), shown())
            assertFalse(history.binding!!.progressLayout.isShown) // the setup's progress closes once the lists load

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
        } finally {
            HistoryState.filterMode = 0
            opened.pause().stop().destroy()
            server.close()
        }
    }
}
