/*
 * Receives a SQLiteConnection and passes a whole list to one of two EntityInsertAdapters held by a
 * ScanDao. Mode 0 uses keysetName and any other mode uses prefsName. Both branches return null.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListInsert implements Function1 {
    public final int mode;
    public final ScanDao database;
    /**
     * A raw List, so the types of its elements are not checked here; they reach the adapter as
     * given.
     */
    public final List items;

    public ListInsert(ScanDao scanDao, List list, int mode) {
        this.mode = mode;
        this.database = scanDao;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                ScanDao scanDao = this.database;
                ((EntityInsertAdapters) scanDao.keysetName).insert(connection, this.items);
                return null;
            default:
                ScanDao scanDao2 = this.database;
                ((EntityInsertAdapters) scanDao2.prefsName).insert(connection, this.items);
                return null;
        }
    }
}
