/*
 * Defines the SQLite schema of a Room database at version 13 and hooks it into Room's open
 * lifecycle. Room calls createAllTables on a new database to build six data tables plus
 * room_master_table, and dropAllTables when it discards them. It calls onPreMigrate before running
 * migrations and onOpen once the connection is ready. onValidateSchema builds an expected
 * TableInfo for each table and compares it with what SQLite reports, so the CREATE statements and
 * the Column lists must be changed together. The database field is the only state held, and it is
 * used to start invalidation tracking on open.
 */
package app.database;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ScanDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Generated database instance. onOpen hands each opened connection to it so its invalidation
     * tracker can watch these tables.
     */
    public final ScanDatabase_Impl database;

    public ScanDatabaseOpenDelegate(ScanDatabase_Impl impl) {
        // Passes schema version 13, the identity hash that createAllTables writes into
        // room_master_table, and a second, legacy identity hash. Room rejects an existing database
        // whose stored hash matches neither.
        super(13, "12bfb695be712e396190ab28e561bb66", "d4903604ac6ca4be68d2b111513f655c");
        this.database = impl;
    }

    public final void createAllTables(SQLiteConnection sQLiteConnection) {
        // uid is a single INTEGER primary key, so SQLite uses it as the rowid. Without
        // AUTOINCREMENT, the ids of deleted rows can be handed out again. isFav is a nullable
        // INTEGER, and lat and lng are nullable REAL.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `scan_data` (`uid` INTEGER NOT NULL, `scannedCode` TEXT, `scannedType` TEXT, `scannedImg` TEXT, `time` TEXT, `result` TEXT, `date` TEXT, `sqlDate` TEXT, `genNote` TEXT, `isFav` INTEGER, `lat` REAL, `lng` REAL, PRIMARY KEY(`uid`))");
        // Bookmarks are keyed by the scanned text itself. A second row with the same scannedCode
        // violates the primary key unless the insert uses a conflict strategy.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `scan_data_bookmark` (`scannedCode` TEXT NOT NULL, `scannedType` TEXT, `scannedImg` TEXT, `time` TEXT, `result` TEXT, `date` TEXT, `sqlDate` TEXT, PRIMARY KEY(`scannedCode`))");
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `generate_data` (`uid` INTEGER NOT NULL, `scannedCode` TEXT, `scannedType` TEXT, `time` TEXT, `sqlDate` TEXT, `generateImgPath` TEXT, `genNote` TEXT, `isFav` INTEGER, `qrStyle` TEXT, `lat` REAL, `lng` REAL, PRIMARY KEY(`uid`))");
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `generate_bookmark_data` (`scannedCode` TEXT NOT NULL, `scannedType` TEXT, `time` TEXT, `sqlDate` TEXT, PRIMARY KEY(`scannedCode`))");
        // AUTOINCREMENT makes SQLite track the highest cardId in sqlite_sequence, so a cardId is
        // never reused after a delete. cardNumber is one of the few NOT NULL columns.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `card_data` (`cardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardName` TEXT, `time` TEXT, `sqlDate` TEXT, `cardNumber` INTEGER NOT NULL, `fPathImg` TEXT, `bPathImg` TEXT, `cardType` TEXT, `isFav` INTEGER, `cardOrientation` INTEGER, `lat` REAL, `lng` REAL)");
        // This table has its own auto-incremented key and keeps cardId as a plain NOT NULL column
        // with no foreign key. Deleting a card row therefore leaves its bookmark rows untouched.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `card_bookmark_data` (`bookmarkCardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` INTEGER NOT NULL, `cardName` TEXT, `time` TEXT, `sqlDate` TEXT, `cardNumber` INTEGER NOT NULL, `fPathImg` TEXT, `bPathImg` TEXT, `cardType` TEXT)");
        // Room's bookkeeping table. Row 42 holds the identity hash, which must equal the
        // constructor's second argument or the next open is rejected.
        SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(sQLiteConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12bfb695be712e396190ab28e561bb66')");
    }

    /**
     * Drops only the six data tables. room_master_table stays, and its row is overwritten by the
     * INSERT OR REPLACE when createAllTables runs again.
     */
    public final void dropAllTables(SQLiteConnection sQLiteConnection) {
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `scan_data`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `scan_data_bookmark`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `generate_data`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `generate_bookmark_data`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `card_data`");
        SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `card_bookmark_data`");
    }

    /**
     * No extra work runs after the tables are first created.
     */
    public final void onCreate(SQLiteConnection sQLiteConnection) {
    }

    public final void onOpen(SQLiteConnection sQLiteConnection) {
        int i = ScanDatabase_Impl.initialCount;
        // Registers this connection with the database's invalidation tracker, so writes to these
        // tables can notify observers of queries on them.
        this.database.initInvalidationTracker(sQLiteConnection);
    }

    public final void onPostMigrate(SQLiteConnection sQLiteConnection) {
    }

    public final void onPreMigrate(SQLiteConnection sQLiteConnection) {
        // Runs before any migration step. It removes Room's FTS synchronisation triggers so that a
        // migration altering tables does not run into them.
        DBUtil.dropFtsSyncTriggers(sQLiteConnection);
    }

    /**
     * Checks the live schema one table at a time, in the same order as createAllTables. It returns
     * at the first mismatch with a message naming the table and printing the expected and found
     * TableInfo. Success is reported only when all six tables match.
     */
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection sQLiteConnection) {
        // The capacity equals the column count, 12 for scan_data. Columns are keyed by name, so
        // the order in which they are added does not matter.
        HashMap hashMap = new HashMap(12);
        // The arguments are name, declared type, NOT NULL flag and primary-key position. uid gets
        // 1 because it is the only key column, and every other column here gets 0.
        Column column = new Column("uid", "INTEGER", true, 1, null, 1);
        hashMap.put(column.name, column);
        Column column2 = new Column("scannedCode", "TEXT", false, 0, null, 1);
        hashMap.put(column2.name, column2);
        Column column3 = new Column("scannedType", "TEXT", false, 0, null, 1);
        hashMap.put(column3.name, column3);
        Column column4 = new Column("scannedImg", "TEXT", false, 0, null, 1);
        hashMap.put(column4.name, column4);
        Column column5 = new Column("time", "TEXT", false, 0, null, 1);
        hashMap.put(column5.name, column5);
        Column column6 = new Column("result", "TEXT", false, 0, null, 1);
        hashMap.put(column6.name, column6);
        Column column7 = new Column("date", "TEXT", false, 0, null, 1);
        hashMap.put(column7.name, column7);
        Column column8 = new Column("sqlDate", "TEXT", false, 0, null, 1);
        hashMap.put(column8.name, column8);
        Column column9 = new Column("genNote", "TEXT", false, 0, null, 1);
        hashMap.put(column9.name, column9);
        Column column10 = new Column("isFav", "INTEGER", false, 0, null, 1);
        hashMap.put(column10.name, column10);
        Column column11 = new Column("lat", "REAL", false, 0, null, 1);
        hashMap.put(column11.name, column11);
        Column column12 = new Column("lng", "REAL", false, 0, null, 1);
        hashMap.put(column12.name, column12);
        // The two empty sets mean no foreign keys and no indices are expected. Equality checks
        // these as well as the columns.
        TableInfo tableInfo7 = new TableInfo("scan_data", hashMap, new HashSet(0), new HashSet(0));
        // Reads the actual table description from SQLite through the open connection. A missing
        // table yields no columns, so the comparison below fails.
        TableInfo read = TableInfo.read(sQLiteConnection, "scan_data");
        if (!tableInfo7.equals(read)) {
            return new RoomOpenDelegate.ValidationResult(false, "scan_data(com.dravofen.qr.barcodescanner.barcodereader.database.ScanDataEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(7);
        // In this table the primary key is scannedCode, so it is the NOT NULL column at position
        // 1.
        Column column13 = new Column("scannedCode", "TEXT", true, 1, null, 1);
        hashMap2.put(column13.name, column13);
        Column column14 = new Column("scannedType", "TEXT", false, 0, null, 1);
        hashMap2.put(column14.name, column14);
        Column column15 = new Column("scannedImg", "TEXT", false, 0, null, 1);
        hashMap2.put(column15.name, column15);
        Column column16 = new Column("time", "TEXT", false, 0, null, 1);
        hashMap2.put(column16.name, column16);
        Column column17 = new Column("result", "TEXT", false, 0, null, 1);
        hashMap2.put(column17.name, column17);
        Column column18 = new Column("date", "TEXT", false, 0, null, 1);
        hashMap2.put(column18.name, column18);
        Column column19 = new Column("sqlDate", "TEXT", false, 0, null, 1);
        hashMap2.put(column19.name, column19);
        TableInfo tableInfo8 = new TableInfo("scan_data_bookmark", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo read2 = TableInfo.read(sQLiteConnection, "scan_data_bookmark");
        if (!tableInfo8.equals(read2)) {
            return new RoomOpenDelegate.ValidationResult(false, "scan_data_bookmark(com.dravofen.qr.barcodescanner.barcodereader.database.ScanDataBookmarkEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read2);
        }
        HashMap hashMap3 = new HashMap(11);
        // generate_data repeats scan_data's layout without scannedImg, result and date, and adds
        // generateImgPath and qrStyle, giving 11 columns.
        Column column20 = new Column("uid", "INTEGER", true, 1, null, 1);
        hashMap3.put(column20.name, column20);
        Column column21 = new Column("scannedCode", "TEXT", false, 0, null, 1);
        hashMap3.put(column21.name, column21);
        Column column22 = new Column("scannedType", "TEXT", false, 0, null, 1);
        hashMap3.put(column22.name, column22);
        Column column23 = new Column("time", "TEXT", false, 0, null, 1);
        hashMap3.put(column23.name, column23);
        Column column24 = new Column("sqlDate", "TEXT", false, 0, null, 1);
        hashMap3.put(column24.name, column24);
        Column column25 = new Column("generateImgPath", "TEXT", false, 0, null, 1);
        hashMap3.put(column25.name, column25);
        Column column26 = new Column("genNote", "TEXT", false, 0, null, 1);
        hashMap3.put(column26.name, column26);
        Column column27 = new Column("isFav", "INTEGER", false, 0, null, 1);
        hashMap3.put(column27.name, column27);
        Column column28 = new Column("qrStyle", "TEXT", false, 0, null, 1);
        hashMap3.put(column28.name, column28);
        Column column29 = new Column("lat", "REAL", false, 0, null, 1);
        hashMap3.put(column29.name, column29);
        Column column30 = new Column("lng", "REAL", false, 0, null, 1);
        hashMap3.put(column30.name, column30);
        TableInfo tableInfo9 = new TableInfo("generate_data", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo read3 = TableInfo.read(sQLiteConnection, "generate_data");
        if (!tableInfo9.equals(read3)) {
            return new RoomOpenDelegate.ValidationResult(false, "generate_data(com.dravofen.qr.barcodescanner.barcodereader.database.GenerateDataEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read3);
        }
        HashMap hashMap4 = new HashMap(4);
        // As in scan_data_bookmark, the bookmark row is identified by scannedCode, the only
        // required column of the four.
        Column column31 = new Column("scannedCode", "TEXT", true, 1, null, 1);
        hashMap4.put(column31.name, column31);
        Column column32 = new Column("scannedType", "TEXT", false, 0, null, 1);
        hashMap4.put(column32.name, column32);
        Column column33 = new Column("time", "TEXT", false, 0, null, 1);
        hashMap4.put(column33.name, column33);
        Column column34 = new Column("sqlDate", "TEXT", false, 0, null, 1);
        hashMap4.put(column34.name, column34);
        TableInfo tableInfo10 = new TableInfo("generate_bookmark_data", hashMap4, new HashSet(0), new HashSet(0));
        TableInfo read4 = TableInfo.read(sQLiteConnection, "generate_bookmark_data");
        if (!tableInfo10.equals(read4)) {
            return new RoomOpenDelegate.ValidationResult(false, "generate_bookmark_data(com.dravofen.qr.barcodescanner.barcodereader.database.GenerateBookmarkDataEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read4);
        }
        HashMap hashMap5 = new HashMap(12);
        // AUTOINCREMENT on cardId is not part of the comparison. Only name, type, nullability and
        // key position are checked, so it reads like any single-column integer key.
        Column column35 = new Column("cardId", "INTEGER", true, 1, null, 1);
        hashMap5.put(column35.name, column35);
        Column column36 = new Column("cardName", "TEXT", false, 0, null, 1);
        hashMap5.put(column36.name, column36);
        Column column37 = new Column("time", "TEXT", false, 0, null, 1);
        hashMap5.put(column37.name, column37);
        Column column38 = new Column("sqlDate", "TEXT", false, 0, null, 1);
        hashMap5.put(column38.name, column38);
        // cardNumber is NOT NULL but not a key, hence true with position 0.
        Column column39 = new Column("cardNumber", "INTEGER", true, 0, null, 1);
        hashMap5.put(column39.name, column39);
        Column column40 = new Column("fPathImg", "TEXT", false, 0, null, 1);
        hashMap5.put(column40.name, column40);
        Column column41 = new Column("bPathImg", "TEXT", false, 0, null, 1);
        hashMap5.put(column41.name, column41);
        Column column42 = new Column("cardType", "TEXT", false, 0, null, 1);
        hashMap5.put(column42.name, column42);
        Column column43 = new Column("isFav", "INTEGER", false, 0, null, 1);
        hashMap5.put(column43.name, column43);
        Column column44 = new Column("cardOrientation", "INTEGER", false, 0, null, 1);
        hashMap5.put(column44.name, column44);
        Column column45 = new Column("lat", "REAL", false, 0, null, 1);
        hashMap5.put(column45.name, column45);
        Column column46 = new Column("lng", "REAL", false, 0, null, 1);
        hashMap5.put(column46.name, column46);
        TableInfo tableInfo11 = new TableInfo("card_data", hashMap5, new HashSet(0), new HashSet(0));
        TableInfo read5 = TableInfo.read(sQLiteConnection, "card_data");
        if (!tableInfo11.equals(read5)) {
            return new RoomOpenDelegate.ValidationResult(false, "card_data(com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read5);
        }
        HashMap hashMap6 = new HashMap(9);
        Column column47 = new Column("bookmarkCardId", "INTEGER", true, 1, null, 1);
        hashMap6.put(column47.name, column47);
        // cardId is required here but carries position 0, because bookmarkCardId is this table's
        // key.
        Column column48 = new Column("cardId", "INTEGER", true, 0, null, 1);
        hashMap6.put(column48.name, column48);
        Column column49 = new Column("cardName", "TEXT", false, 0, null, 1);
        hashMap6.put(column49.name, column49);
        Column column50 = new Column("time", "TEXT", false, 0, null, 1);
        hashMap6.put(column50.name, column50);
        Column column51 = new Column("sqlDate", "TEXT", false, 0, null, 1);
        hashMap6.put(column51.name, column51);
        Column column52 = new Column("cardNumber", "INTEGER", true, 0, null, 1);
        hashMap6.put(column52.name, column52);
        Column column53 = new Column("fPathImg", "TEXT", false, 0, null, 1);
        hashMap6.put(column53.name, column53);
        Column column54 = new Column("bPathImg", "TEXT", false, 0, null, 1);
        hashMap6.put(column54.name, column54);
        Column column55 = new Column("cardType", "TEXT", false, 0, null, 1);
        hashMap6.put(column55.name, column55);
        TableInfo tableInfo12 = new TableInfo("card_bookmark_data", hashMap6, new HashSet(0), new HashSet(0));
        TableInfo read6 = TableInfo.read(sQLiteConnection, "card_bookmark_data");
        // The last table is tested the other way round. A match means all six tables passed, so
        // success is returned with no message.
        if (tableInfo12.equals(read6)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        // Reached only when card_bookmark_data differs, because every earlier table has already
        // matched.
        return new RoomOpenDelegate.ValidationResult(false, "card_bookmark_data(com.dravofen.qr.barcodescanner.barcodereader.database.CardBookmarkDataEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read6);
    }
}
