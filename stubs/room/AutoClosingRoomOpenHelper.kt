// Stand-in for Room's auto-closing database wrapper (Room keeps AutoClosingRoomOpenHelper internal):
// `k` is its delete step, run on the opened database.
package room

import androidx.sqlite.db.SupportSQLiteDatabase

class AutoClosingRoomOpenHelper {
    class AutoClosingSupportSQLiteDatabase {
        companion object {
            @JvmStatic
            fun k(table: String, whereClause: String, whereArgs: Array<Any?>, db: SupportSQLiteDatabase): Any =
                db.delete(table, whereClause, whereArgs)
        }
    }
}
