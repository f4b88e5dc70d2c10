/*
 * Defines the SDK's Room database and a hand-written implementation of it. getInstance builds one
 * shared database on the application context. waterfallResultDao hands out a single lazily made
 * DAO that runs its SQL through that database. The open delegate creates both tables from
 * CREATE_TABLES and stores the identity hash. Clearing, dropping and invalidation tracking all use
 * the tables array, so a new table must be added to both lists.
 */
package com.drabenex.xmediator.core.infrastructure.room

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The SDK's stats store: the filled waterfalls of each placement, read back for the next requests. */
internal abstract class XMediatorDatabase : RoomDatabase() {
    abstract fun waterfallResultDao(): WaterfallResultDao

    companion object {
        @Volatile
        private var database: XMediatorDatabase? = null

        /**
         * This is double-checked locking: the volatile read skips the lock once the database is
         * built, and the second check inside synchronized stops two racing callers from building
         * two databases.
         */
        fun getInstance(context: Context): XMediatorDatabase = database ?: synchronized(this) {
            // Using applicationContext means the singleton never holds on to the Context that was
            // passed in.
            database ?: Room.databaseBuilder(context.applicationContext, XMediatorDatabase::class.java, "xmediator_db").build()
                .also { database = it }
        }
    }
}

/** Room finds this class by the database's name plus _Impl; it creates the tables and the DAO. */
internal class XMediatorDatabase_Impl : XMediatorDatabase() {
    /**
     * by lazy builds the DAO on first request and then returns that same instance every time.
     */
    private val waterfallResultDao by lazy { WaterfallResultDao_Impl(this) }

    override fun waterfallResultDao(): WaterfallResultDao = waterfallResultDao

    override fun clearAllTables() = performClear(false, *tables)

    override fun createInvalidationTracker() = InvalidationTracker(this, *tables)

    override fun createOpenDelegate(): RoomOpenDelegateMarker = object : RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            CREATE_TABLES.forEach { connection.execSQL(it) }
            // The master table row holds IDENTITY_HASH, the same value passed to the delegate,
            // which Room checks when it opens the file.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        // Every table is dropped by name from the shared array.
        override fun dropAllTables(connection: SQLiteConnection) = tables.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        override fun onCreate(connection: SQLiteConnection) = Unit
        // Starts Room's invalidation tracking on each newly opened connection.
        override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
        override fun onPreMigrate(connection: SQLiteConnection) = Unit
        override fun onPostMigrate(connection: SQLiteConnection) = Unit
        // The schema is always reported as valid, so no table shape is checked on open.
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    private companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "3b8e0f4d2a6c49e1b7d05f92c8a1e6d4"
        val tables = arrayOf("waterfall_results", "impressions")
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `waterfall_results` (`p` TEXT NOT NULL, `f` TEXT NOT NULL, `n` TEXT NOT NULL, `c` INTEGER NOT NULL, `e` REAL NOT NULL, `l` INTEGER NOT NULL, `t` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `impressions` (`p` TEXT NOT NULL, `t` INTEGER NOT NULL)",
        )
    }
}
