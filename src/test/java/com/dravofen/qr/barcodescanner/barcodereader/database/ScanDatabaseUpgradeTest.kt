/*
 * Checks the database migrations against hand-built old files. A raw SQLite database with the
 * version-12 tables and one saved scan is written where the app looks for its database. Opening
 * the singleton must then migrate it with the row intact. Another case starts from a scan table
 * that already has a lat column. A third runs the 8-to-9 migration alone on an in-memory version-8
 * database missing a column and expects it to throw.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScanDatabaseUpgradeTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        // Null-checked because the failed-rebuild test never opens the singleton, which leaves
        // instance null.
        ScanDatabase.instance?.close()
        ScanDatabase.instance = null
    }

    @Test
    fun version12HistoryKeepsItsRowsAfterUpgrade() {
        version12()

        val kept = ScanDatabase.getInstance(context).getScanDao().findScanByCode("kept")

        // The version-12 row keeps uid 7 and isFav 1. Its lat, a column the migration brings in,
        // reads as null.
        assertEquals(7, kept.uid)
        assertEquals(1, kept.isFav)
        assertNull(kept.lat)
    }

    /** A scan table that already has lat still upgrades; the other tables get their lat and lng. */
    @Test
    fun version12WithLatAlreadyPresentUpgrades() {
        // Appends a lat column to the scan table's definition, so the migration meets that column
        // already in place.
        version12(", lat REAL")

        assertEquals(7, ScanDatabase.getInstance(context).getScanDao().findScanByCode("kept").uid)
    }

    /** A version-8 generate table without generateImgPath: the 8-to-9 rebuild fails, and the migration says so. */
    @Test
    fun failedRebuildIsNotReportedAsDone() {
        // A null name gives an in-memory database at version 8, created by the callback below.
        val helper = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(8) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE scan_data (scannedCode TEXT, scannedType TEXT, scannedImg TEXT, time TEXT, result TEXT, date TEXT, sqlDate TEXT, genNote TEXT, isFav INTEGER)")
                    // This generate table has no generateImgPath column, which is what makes the
                    // 8-to-9 rebuild fail.
                    db.execSQL("CREATE TABLE generate_data (scannedCode TEXT, scannedType TEXT, time TEXT, sqlDate TEXT, genNote TEXT, isFav INTEGER)")
                }
                // Left empty because the helper is only opened at its own version and never
                // upgraded.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build())
        // The migration must throw SQLException, and use closes the helper either way.
        helper.use { assertThrows(SQLException::class.java) { ScanDatabase.migration8To9.migrate(it.writableDatabase) } }
    }

    private fun version12(scanColumns: String = "") {
        // Uses the same database name the singleton opens, so getInstance finds this file and
        // migrates it.
        val file = context.getDatabasePath("scan_database")
        // The databases folder may not exist yet in a fresh test sandbox.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE scan_data (uid INTEGER NOT NULL, scannedCode TEXT, scannedType TEXT, scannedImg TEXT, time TEXT, result TEXT, date TEXT, sqlDate TEXT, genNote TEXT, isFav INTEGER$scanColumns, PRIMARY KEY(uid))")
            db.execSQL("CREATE TABLE scan_data_bookmark (scannedCode TEXT NOT NULL, scannedType TEXT, scannedImg TEXT, time TEXT, result TEXT, date TEXT, sqlDate TEXT, PRIMARY KEY(scannedCode))")
            db.execSQL("CREATE TABLE generate_data (uid INTEGER NOT NULL, scannedCode TEXT, scannedType TEXT, time TEXT, sqlDate TEXT, generateImgPath TEXT, genNote TEXT, isFav INTEGER, qrStyle TEXT, PRIMARY KEY(uid))")
            db.execSQL("CREATE TABLE generate_bookmark_data (scannedCode TEXT NOT NULL, scannedType TEXT, time TEXT, sqlDate TEXT, PRIMARY KEY(scannedCode))")
            db.execSQL("CREATE TABLE card_data (cardId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, cardName TEXT, time TEXT, sqlDate TEXT, cardNumber INTEGER NOT NULL, fPathImg TEXT, bPathImg TEXT, cardType TEXT, isFav INTERGER, cardOrientation INTERGER)")
            db.execSQL("CREATE TABLE card_bookmark_data (bookmarkCardId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, cardId INTEGER NOT NULL, cardName TEXT, time TEXT, sqlDate TEXT, cardNumber INTEGER NOT NULL, fPathImg TEXT, bPathImg TEXT, cardType TEXT)")
            // One scan with uid 7 and isFav 1; its other columns stay null.
            db.execSQL("INSERT INTO scan_data (uid, scannedCode, scannedType, isFav) VALUES (7, 'kept', 'TEXT', 1)")
            // Sets SQLite's user_version, which Room reads as the version to migrate from.
            db.version = 12
        }
    }
}
