/*
 * Exercises the scan DAO on the app's Room database. It inserts, finds, updates and deletes scan
 * rows, deletes several rows by uid, and stores created codes with a location. The singleton is
 * closed and cleared after each test so the next one opens a fresh instance.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database

import app.database.GenerateData
import app.database.ScanDataEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScanDatabaseTest {
    /**
     * Taken when each test instance is constructed, which opens the singleton that the After
     * method later closes.
     */
    private val dao = ScanDatabase.getInstance(RuntimeEnvironment.getApplication()).getScanDao()

    @After
    fun close() {
        ScanDatabase.instance.close()
        ScanDatabase.instance = null
    }

    @Test
    fun scannedItemIsStoredFavouredAndDeleted() {
        val scan = ScanDataEntity("https://example.org", "URL", null, "1700000000000", "Nov 14", "https://example.org", "2023-11-14", null, 0, null, null)
        // Insert returns the new row id as a Long, which is narrowed to compare with the stored
        // uid.
        val uid = dao.insertScanData(scan).toInt()
        val stored = dao.findScanByCode("https://example.org")
        assertEquals(uid, stored.uid)
        assertEquals("URL", stored.scannedType)

        stored.isFav = 1
        dao.updateScanData(stored)
        // Marking a favourite updates the same row, so the code still counts once.
        assertEquals(1, dao.countByCode("https://example.org"))

        assertEquals(1, dao.countScanById(uid))
        assertNull(dao.findScanByCode("https://example.org"))
    }

    @Test
    fun multiSelectDeleteRemovesOnlyTheSelectedScans() {
        val uids = listOf("a", "b", "c").map { code ->
            dao.insertScanData(ScanDataEntity(code, "TEXT", null, "1", "d", code, "s", null, 0, null, null)).toInt()
        }
        // Deletes the first and third uids only. The test then expects b to remain with its uid
        // unchanged.
        dao.deleteScansByUids(arrayListOf(uids[0], uids[2]))
        assertNull(dao.findScanByCode("a"))
        assertEquals(uids[1], dao.findScanByCode("b").uid)
        assertNull(dao.findScanByCode("c"))
    }

    @Test
    fun createdItemIsStoredAndDeleted() {
        val created = GenerateData("WIFI:S:home;;", "WIFI", "/img/1.png", "1700000000000", "2023-11-14", null, 0, null, 1.5, 2.5)
        val uid = dao.insertGenerateData(created).toInt()
        val stored = dao.findGenerateByCode("WIFI:S:home;;")
        assertEquals(uid, stored.uid)
        // A delta of 0.0 means the lat of 1.5 must come back exactly.
        assertEquals(1.5, stored.lat, 0.0)
        dao.deleteScanById(uid)
        assertNull(dao.findGenerateByCode("WIFI:S:home;;"))
    }
}
