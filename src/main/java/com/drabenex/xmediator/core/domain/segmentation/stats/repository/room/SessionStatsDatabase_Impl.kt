/*
 * Implements SessionStatsDatabase in the form Room expects. It builds each DAO lazily and, through
 * its open delegate, creates, drops and reports the purchases and session-stats tables. Room calls
 * createAllTables when the database is new, then onOpen, which starts the invalidation tracker.
 * The tables array drives clearing, invalidation and dropping alike.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesDao
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesDao_Impl

/** Room finds this class by the database's name plus _Impl; it creates the tables and the DAOs. */
class SessionStatsDatabase_Impl : SessionStatsDatabase() {
    /**
     * Because it is lazy, each DAO is built on its first request and the same object is returned
     * on every later call for this database instance.
     */
    private val purchasesDao by lazy { PurchasesDao_Impl(this) }

    override fun purchasesDao(): PurchasesDao = purchasesDao

    private val sessionStatsDao by lazy { SessionStatsDao_Impl(this) }

    override fun sessionStatsDao(): SessionStatsDao = sessionStatsDao

    /**
     * Empties the tables listed in tables. A new table must be added to that array as well, or
     * clearing, invalidation and dropping will miss it.
     */
    override fun clearAllTables() = performClear(false, *tables)

    override fun createInvalidationTracker() = InvalidationTracker(this, *tables)

    /**
     * IDENTITY_HASH is passed as both the identity hash and the legacy hash. Room compares it with
     * the hash stored in room_master_table when it opens the database.
     */
    override fun createOpenDelegate(): RoomOpenDelegateMarker = object : RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            CREATE_TABLES.forEach { connection.execSQL(it) }
            // The master row is written right after the tables are created, so later opens find
            // IDENTITY_HASH and can match it against the schema.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        // Tables are dropped in the order of the tables array. IF EXISTS keeps a table that was
        // never created from failing the drop.
        override fun dropAllTables(connection: SQLiteConnection) = tables.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        override fun onCreate(connection: SQLiteConnection) = Unit
        override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
        override fun onPreMigrate(connection: SQLiteConnection) = Unit
        override fun onPostMigrate(connection: SQLiteConnection) = Unit
        // Always reports the schema as valid, so no column check is made here.
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    private companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "5e6d1c0a9f3b4e27a8d2c71b0e94f6a3"
        val tables = arrayOf("purchases", "segmentation_session_stats")
        /**
         * The stats table's columns are built from two lists. Each of ban, itt, rew, apo and nat
         * adds an _imps count and a sum_…_ecpm total. Each of itt, rew and apo adds a _closes
         * count and a sum_…_duration total. All of these default to 0. For example, itt gives
         * itt_imps, sum_itt_ecpm, itt_closes and sum_itt_duration. Every piece ends with ", " so
         * the PRIMARY KEY clause can follow directly.
         */
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `purchases` (`purchase_id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `usd_amount` REAL, `sku` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`purchase_id`))",
            "CREATE TABLE IF NOT EXISTS `segmentation_session_stats` (`session_id` TEXT NOT NULL, `started_at` INTEGER NOT NULL, " +
                "`ended_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `active_duration` INTEGER NOT NULL DEFAULT 0, " +
                "`total_duration` INTEGER NOT NULL DEFAULT 0, " +
                listOf("ban", "itt", "rew", "apo", "nat").joinToString("") { "`${it}_imps` INTEGER NOT NULL DEFAULT 0, `sum_${it}_ecpm` REAL NOT NULL DEFAULT 0, " } +
                listOf("itt", "rew", "apo").joinToString("") { "`${it}_closes` INTEGER NOT NULL DEFAULT 0, `sum_${it}_duration` INTEGER NOT NULL DEFAULT 0, " } +
                "PRIMARY KEY(`session_id`))",
        )
    }
}
