/*
 * Looks up one card_data row by its front and back image paths, using the SQLiteConnection passed
 * as the only argument, and builds a CardDataEntity from it, with cardId set after construction.
 * The statement is closed in every case: row found, no row, or an exception while reading.
 */
package app.database

import androidx.sqlite.SQLiteConnection
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity

/** The stored card whose front and back images are at these paths, or null (ScanDao.getCardWithPaths). */
class CardByPathsQuery(private val frontPath: String?, private val backPath: String?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val statement = (p1 as SQLiteConnection).prepare(
            "SELECT cardId, cardName, time, sqlDate, cardNumber, fPathImg, bPathImg, cardType, isFav, " +
                "cardOrientation, lat, lng FROM card_data WHERE fPathImg = ? AND bPathImg = ? LIMIT 1"
        )
        try {
            if (frontPath == null) statement.bindNull(1) else statement.bindText(1, frontPath)
            if (backPath == null) statement.bindNull(2) else statement.bindText(2, backPath)
            // When step() returns false, no row matched and the result is null.
            if (!statement.step()) return null
            // These helpers turn SQL NULL into Kotlin null. int narrows the 64-bit column value to
            // Int.
            fun text(i: Int) = if (statement.isNull(i)) null else statement.getText(i)
            fun int(i: Int) = if (statement.isNull(i)) null else statement.getLong(i).toInt()
            fun real(i: Int) = if (statement.isNull(i)) null else statement.getDouble(i)
            // Arguments follow the constructor's order, not the SELECT's. isFav (column 8) comes
            // fifth, and cardNumber (column 4) becomes 0 when NULL.
            return CardDataEntity(
                text(1), text(2), text(3), int(4) ?: 0, int(8), text(5), text(6), text(7), int(9), real(10), real(11)
            ).apply { cardId = int(0) ?: 0 }
        } finally {
            statement.close()
        }
    }
}
