package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.SharedViewModel

/** The history tab in a plain host, since MainActivity cannot start yet (scanner page, billing). */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    @After
    fun close() {
        ScanDatabase.instance.close()
        ScanDatabase.instance = null
    }

    private fun idle() = repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun storedScansShowAndDeleteRemovesOne() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dao = ScanDatabase.getInstance(host).getScanDao()
        dao.insertScanData(ScanDataEntity("https://example.org", "URL", null, "1700000000000", "Nov 14", "https://example.org", "2023-11-14", null, 0, null, null))
        dao.insertScanData(ScanDataEntity("hello", "TEXT", null, "1700000001000", "Nov 14", "hello", "2023-11-14", null, 0, null, null))
        // The native ad reads MainActivity.instance; the plain host skips it as a later resume would.
        ViewModelProvider(host).get(SharedViewModel::class.java).showSplash = false
        val fragment = HistoryQrFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        // The list rows are not drawn yet (the item layout 0x7f0d0131 is missing): read the adapter.
        fun listed() = fragment.allAdapter!!.items.filter { !it.isHeader }.map { it.scannedCode }.sorted()
        assertEquals(listOf("hello", "https://example.org"), listed())

        fragment.deleteItem(dao.findScanByCode("hello"))
        idle()
        assertNull(dao.findScanByCode("hello"))
        assertEquals(listOf("https://example.org"), listed())
    }
}
