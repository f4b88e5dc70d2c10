/*
 * Supplies the concrete Room plumbing behind ScanDatabase: clearing tables, tracking changes, the
 * open delegate and lazy creation of the single ScanDao. clearAllTables and the invalidation
 * tracker name the same six tables as the entity list, so a new entity's table must be added to
 * both. No auto-migrations or type converters are declared, which leaves schema upgrades to the
 * registered manual migrations.
 */
package com.dravofen.qr.barcodescanner.barcodereader.database;

import app.database.ScanDao;
import app.database.ScanDatabaseOpenDelegate;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanDatabase_Impl extends ScanDatabase {
    public static final int initialCount;
    // The field is volatile so that threads reading it without the lock see the DAO fully built
    // after getScanDao writes it under the lock.
    public volatile ScanDao scanDao;

    static {
        initialCount = 0;
    }

    @Override
    public final void clearAllTables() {
        this.performClear(false, "scan_data", "scan_data_bookmark", "generate_data", "generate_bookmark_data", "card_data", "card_bookmark_data");
    }

    /**
     * The open delegate lives in another package, so it reaches Room's protected tracker setup
     * through this method.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        // The empty maps tell the tracker there are no shadow tables or views to follow, so it
        // observes only the six named tables.
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "scan_data", "scan_data_bookmark", "generate_data", "generate_bookmark_data", "card_data", "card_bookmark_data");
    }

    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new ScanDatabaseOpenDelegate(this);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(ScanDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final ScanDao getScanDao() {
        if (this.scanDao != null) {
            return this.scanDao;
        } else {
            ScanDao scanDao2;
            // The second null check inside the lock stops two threads that both saw null from each
            // creating their own DAO.
            synchronized (this) {
                if (this.scanDao == null) {
                    this.scanDao = new ScanDao(this);
                }
                scanDao2 = this.scanDao;
            }
            return scanDao2;
        }
    }
}
