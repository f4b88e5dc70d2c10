/*
 * Receives a SQLiteConnection and applies one of two ScanDao adapters to a single GenerateData.
 * Mode 0 calls insertAndReturnId on the EntityInsertAdapters in prefsName, and any other mode
 * calls handle on the EntityUpdateAdapters in primaryKeyset. Both branches return the adapter's
 * result.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class GenerateInsert implements Function1 {
    public final int mode;
    public final ScanDao database;
    public final GenerateData generateData;

    public GenerateInsert(ScanDao scanDao, GenerateData generateData, int mode) {
        this.mode = mode;
        this.database = scanDao;
        this.generateData = generateData;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                ScanDao scanDao = this.database;
                return ((EntityInsertAdapters) scanDao.prefsName).insertAndReturnId(connection, this.generateData);
            default:
                return ((EntityUpdateAdapters) this.database.primaryKeyset).handle(connection, this.generateData);
        }
    }
}
