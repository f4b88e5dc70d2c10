/*
 * Declares the Room database over six entity tables at schema version 13 and hands out one shared
 * instance, built on the first request. The builder registers eleven step migrations covering
 * versions 2 through 13. When no migration path covers an installed version, Room drops and
 * recreates the tables instead. All data access goes through the single ScanDao.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database;

import app.database.GenerateData;
import app.database.ScanDao;
import app.database.ScanDataEntity;
import app.database.ScanMigration;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {ScanDataEntity.class, ScanDataBookmarkEntity.class, GenerateData.class, GenerateBookmarkDataEntity.class, CardDataEntity.class, CardBookmarkDataEntity.class}, exportSchema = false, version = 13)
public abstract class ScanDatabase extends RoomDatabase {
    // This is null until the first getInstance call, and every later call returns the same object.
    public static ScanDatabase instance;
    public static final ScanMigration migration6To7 = new ScanMigration(6, 7, 2);
    public static final ScanMigration migration5To6 = new ScanMigration(5, 6, 3);
    public static final ScanMigration migration4To5 = new ScanMigration(4, 5, 4);
    public static final ScanMigration migration3To4 = new ScanMigration(3, 4, 5);
    public static final ScanMigration migration2To3 = new ScanMigration(2, 3, 6);
    public static final ScanMigration migration7To8 = new ScanMigration(7, 8, 7);
    public static final ScanMigration migration8To9 = new ScanMigration(8, 9, 8);
    public static final ScanMigration migration9To10 = new ScanMigration(9, 10, 9);
    public static final ScanMigration migration10To11 = new ScanMigration(10, 11, 10);
    public static final ScanMigration migration11To12 = new ScanMigration(11, 12, 0);
    public static final ScanMigration migration12To13 = new ScanMigration(12, 13, 1);

    public static ScanDatabase getInstance(Context context) {
        if (instance == null) {
            // Room orders the added migrations by their start and end versions, so their order in
            // this list does not matter. allowMainThreadQueries lets the DAO run on the UI thread
            // without Room throwing.
            instance = Room.databaseBuilder(context, ScanDatabase.class, "scan_database").addMigrations(migration6To7, migration5To6, migration4To5, migration3To4, migration2To3, migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13).fallbackToDestructiveMigration().allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract ScanDao getScanDao();

    // Callers also reach the DAO under these names.
    public ScanDao scanDao() {
        return getScanDao();
    }

    public ScanDao scanDataDao() {
        return getScanDao();
    }

    public ScanDao ScanDao() {
        return getScanDao();
    }
}
