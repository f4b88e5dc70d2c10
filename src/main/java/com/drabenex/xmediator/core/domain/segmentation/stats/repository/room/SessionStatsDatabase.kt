/*
 * Declares the Room database that holds the purchases and session-stats tables, and a holder that
 * builds it once and gives every later caller the same instance.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesDao

/** The SDK's segmentation store: the purchases the app reported and the stats of its sessions. */
abstract class SessionStatsDatabase : RoomDatabase() {
    internal abstract fun purchasesDao(): PurchasesDao
    abstract fun sessionStatsDao(): SessionStatsDao

    object SessionStatsDatabaseHolder {
        @JvmStatic
        val databaseName = "xmediator_segmentation_db"

        @JvmStatic
        val databaseClass = SessionStatsDatabase::class.java

        @JvmStatic
        @Volatile
        var database: SessionStatsDatabase? = null
            private set

        /**
         * This uses double-checked locking. The volatile read skips the lock once the database is
         * built, and the second check inside the lock makes sure two threads racing on first use
         * build only one database. Building from the application context keeps the cached instance
         * from holding an Activity.
         */
        fun getInstance(context: Context): SessionStatsDatabase = database ?: synchronized(this) {
            database ?: Room.databaseBuilder(context.applicationContext, databaseClass, databaseName).build()
                .also { database = it }
        }
    }
}
