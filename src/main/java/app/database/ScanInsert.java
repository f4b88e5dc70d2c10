/*
 * Receives a SQLiteConnection and applies one of two ScanDao adapters to a single ScanDataEntity.
 * Mode 0 calls insertAndReturnId on the EntityInsertAdapters in keysetName and returns its result.
 * Any other mode calls handle on the EntityUpdateAdapters in masterKey, discards the result and
 * returns null.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ScanInsert implements Function1 {
    public final int mode;
    public final ScanDao database;
    public final ScanDataEntity scanData;

    public ScanInsert(ScanDao scanDao, ScanDataEntity scanData, int mode) {
        this.mode = mode;
        this.database = scanDao;
        this.scanData = scanData;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                ScanDao scanDao = this.database;
                return ((EntityInsertAdapters) scanDao.keysetName).insertAndReturnId(connection, this.scanData);
            default:
                ((EntityUpdateAdapters) this.database.masterKey).handle(connection, this.scanData);
                return null;
        }
    }
}
