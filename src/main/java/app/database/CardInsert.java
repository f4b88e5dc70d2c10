/*
 * Receives a SQLiteConnection and applies one of two ScanDao adapters to a single CardDataEntity,
 * chosen by mode. Mode 0 calls handle on the EntityUpdateAdapters in keysetHandle and returns its
 * result. Any other mode calls insert on the EntityInsertAdapters in masterKeyUri and returns
 * null.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;

import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity;

import kotlin.jvm.functions.Function1;

public final class CardInsert implements Function1 {
    public final int mode;
    public final ScanDao database;
    public final CardDataEntity entity;

    public CardInsert(ScanDao scanDao, CardDataEntity entity, int mode) {
        this.mode = mode;
        this.database = scanDao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // The cast runs before the switch, so an argument that is not a SQLiteConnection throws
        // ClassCastException before either adapter is reached.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                return ((EntityUpdateAdapters) this.database.keysetHandle).handle(connection, this.entity);
            default:
                ScanDao scanDao = this.database;
                ((EntityInsertAdapters) scanDao.masterKeyUri).insert(connection, this.entity);
                return null;
        }
    }
}
