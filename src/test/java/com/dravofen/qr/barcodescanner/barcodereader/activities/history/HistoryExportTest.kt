/*
 * Checks what exportHistory writes for scans read back from the database. With the flags false,
 * true it writes a CSV of every row passed, with a header. With true, false it writes
 * tab-separated text holding only rows marked isSelected. Each test inserts through the DAO and
 * reads the rows back through its LiveData before exporting. After each test the database is
 * closed and ScanDatabase.instance is cleared.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.history

import android.os.Looper
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.exportHistory
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryExportTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dao = ScanDatabase.getInstance(context).getScanDao()

    @After
    fun close() {
        ScanDatabase.instance.close()
        ScanDatabase.instance = null
    }

    /**
     * Returns the rows the DAO's LiveData delivers first; the caller must be on the main looper,
     * since the observer runs there.
     */
    private fun storedScans(): List<ScanDataEntity> {
        var rows: List<ScanDataEntity>? = null
        dao.observeScanData().observeForever { rows = it as List<ScanDataEntity> }
        // Polls at most 100 times, sleeping 20 ms and draining the main looper, so it waits about
        // 2 s; if nothing arrived, the !! below throws.
        repeat(100) { if (rows == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        return rows!!
    }

    @Test
    fun exportWritesEveryStoredScan() {
        dao.insertScanData(ScanDataEntity("4006381333931", "EAN_13", null, "1700000000000", "Nov 14", "product", "2023-11-14", "milk", 1, null, null))
        dao.insertScanData(ScanDataEntity("hello, world", "TEXT", null, "1700000001000", "Nov 14", "text", "2023-11-14", null, 0, null, null))

        val file = exportHistory(context, false, true, ArrayList(storedScans()))!!

        val rows = csvReader().readAll(file)
        // Columns follow the header, not the constructor: result comes before date, so row 1 reads
        // "1700000000000", "product", "Nov 14".
        assertEquals("Sr#,uid,scannedCode,scannedType,time,result,date,sqlDate,genNote,isFav", rows[0].joinToString(","))
        // The first inserted row takes uid 1, so both its Sr# and uid read "1".
        assertEquals(listOf("1", "1", "4006381333931", "EAN_13", "1700000000000", "product", "Nov 14", "2023-11-14", "milk", "1"), rows[1])
        // The code's comma reaches the reader as one field, so the writer quotes it.
        assertEquals("hello, world", rows[2][2])
        assertEquals(3, rows.size)
    }

    @Test
    fun exportWithoutAllWritesOnlySelectedScansAsText() {
        dao.insertScanData(ScanDataEntity("first", "TEXT", null, "1", "d", "r", "s", null, 0, null, null))
        dao.insertScanData(ScanDataEntity("second", "TEXT", null, "2", "d", "r", "s", null, 0, null, null))
        val scans = storedScans()
        // Marks only the second stored row, so exactly one data line is expected.
        scans[1].isSelected = true

        val file = exportHistory(context, true, false, ArrayList(scans))!!

        val lines = file.readLines()
        assertEquals(2, lines.size)
        // Column 2 of the tab-split line holds the scanned code, after the two leading columns.
        assertEquals("second", lines[1].split('\t')[2])
    }
}
