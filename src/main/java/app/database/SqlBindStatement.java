/*
 * Runs a caller-supplied SQL statement on a SQLiteConnection after binding a list of integer ids
 * to its positional parameters in order. It then steps the statement once and closes it in a
 * finally block. Both mode branches do identical work, so mode does not change the outcome, and
 * the method returns null unless a call throws.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class SqlBindStatement implements Function1 {
    public final int mode;
    public final String sql;
    /**
     * A raw ArrayList read as Integer values. An element that is not an Integer throws
     * ClassCastException when the loop reaches it.
     */
    public final ArrayList ids;

    public SqlBindStatement(int mode, String sql, ArrayList list) {
        this.mode = mode;
        this.sql = sql;
        this.ids = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                final SQLiteStatement _stmt = connection.prepare(this.sql);
                try {
                    // Parameters are 1-based. For example, ids [4, null, 9] bind 4, NULL and 9 to
                    // parameters 1, 2 and 3.
                    int index = 1;
                    // A null list binds NULL to parameter 1 only. Otherwise the list size should
                    // match the SQL's parameter count: fewer ids leave later parameters unbound,
                    // which SQLite treats as NULL, and more ids hit an out-of-range bind.
                    if (this.ids == null) {
                        _stmt.bindNull(1);
                    } else {
                        for (Integer id : (ArrayList<Integer>)this.ids) {
                            if (id == null) {
                                _stmt.bindNull(index);
                            } else {
                                // Each Integer widens to long for bindLong without any loss.
                                _stmt.bindLong(index, (long) id.intValue());
                            }
                            index++;
                        }
                    }
                    // A single step runs a write statement to completion, and any row the
                    // statement might return is ignored.
                    _stmt.step();
                    return null;
                } finally {
                    _stmt.close();
                }
            default:
                SQLiteConnection connection2 = (SQLiteConnection) obj;
                final SQLiteStatement _stmt2 = connection2.prepare(this.sql);
                try {
                    int index = 1;
                    if (this.ids == null) {
                        _stmt2.bindNull(1);
                    } else {
                        for (Integer id : (ArrayList<Integer>)this.ids) {
                            if (id == null) {
                                _stmt2.bindNull(index);
                            } else {
                                _stmt2.bindLong(index, (long) id.intValue());
                            }
                            index++;
                        }
                    }
                    _stmt2.step();
                    return null;
                } finally {
                    _stmt2.close();
                }
        }
    }
}
