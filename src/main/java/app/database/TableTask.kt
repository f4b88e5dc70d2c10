/*
 * Runs one statement on the SQLiteConnection passed as the argument, chosen by kind. Reads map
 * rows to entities through column-name lookups, and deletes return null. Each prepared statement
 * is closed by use when its block ends or throws. Every kind not matched by 1 to 9 reaches the
 * else branch, so 0 or 11 also empty generate_data.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The DAO's whole-table statements, numbered by kind as in app.actions.ScanTaskDispatcher, whose
 * branches 3 to 12 hold the same statements: 3 lists scan_data, 4 lists generate_data newest
 * first, 5 to 10 empty one table each. Kinds 1 and 2 read one scan or created row by [id].
 */
class TableTask(val kind: Int, val id: Int = 0) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val connection = arg as SQLiteConnection
        return when (kind) {
            // Binds [id] to the placeholder. Only the first matching row is mapped, and null means
            // no such uid.
            1 -> connection.prepare("SELECT * from scan_data where uid = ?").use { st ->
                st.bindLong(1, id.toLong())
                if (st.step()) scanRow(st) else null
            }
            2 -> connection.prepare("SELECT * from generate_data where uid = ?").use { st ->
                st.bindLong(1, id.toLong())
                if (st.step()) generateRow(st) else null
            }
            // Steps until no row is left. An empty table gives an empty list, not null.
            3 -> connection.prepare("SELECT * from scan_data").use { st ->
                val rows = mutableListOf<ScanDataEntity>()
                while (st.step()) rows.add(scanRow(st))
                rows
            }
            4 -> connection.prepare("SELECT * from generate_data ORDER BY time DESC").use { st ->
                val rows = mutableListOf<GenerateData>()
                while (st.step()) rows.add(generateRow(st))
                rows
            }
            // A single step() runs the delete, and the branch yields null.
            5 -> connection.prepare("DELETE FROM generate_bookmark_data").use { it.step(); null }
            6 -> connection.prepare("DELETE FROM scan_data_bookmark").use { it.step(); null }
            7 -> connection.prepare("DELETE FROM card_data").use { it.step(); null }
            8 -> connection.prepare("DELETE FROM scan_data").use { it.step(); null }
            9 -> connection.prepare("DELETE FROM card_bookmark_data").use { it.step(); null }
            else -> connection.prepare("DELETE FROM generate_data").use { it.step(); null }
        }
    }

    /**
     * Each column is found by name with getColumnIndexOrThrow, so the mapping does not depend on
     * the column order of SELECT *. A column missing from the table throws instead of reading the
     * wrong value.
     */
    private fun scanRow(st: SQLiteStatement): ScanDataEntity {
        val item = ScanDataEntity()
        item.uid = st.int("uid")
        item.scannedCode = st.text("scannedCode")
        item.scannedType = st.text("scannedType")
        item.scannedImg = st.text("scannedImg")
        item.time = st.text("time")
        item.result = st.text("result")
        item.date = st.text("date")
        item.sqlDate = st.text("sqlDate")
        item.genNote = st.text("genNote")
        item.isFav = st.int("isFav")
        item.lat = st.real("lat")
        item.lng = st.real("lng")
        return item
    }

    /**
     * Reads generateImgPath and qrStyle, which scanRow lacks. It does not read scanRow's
     * scannedImg, result and date.
     */
    private fun generateRow(st: SQLiteStatement): GenerateData {
        val item = GenerateData()
        item.uid = st.int("uid")
        item.scannedCode = st.text("scannedCode")
        item.scannedType = st.text("scannedType")
        item.time = st.text("time")
        item.sqlDate = st.text("sqlDate")
        item.generateImgPath = st.text("generateImgPath")
        item.genNote = st.text("genNote")
        item.isFav = st.int("isFav")
        item.qrStyle = st.text("qrStyle")
        item.lat = st.real("lat")
        item.lng = st.real("lng")
        return item
    }

    /**
     * NULL maps to null. int narrows the stored Long to Int, and real reads a Double.
     */
    private fun SQLiteStatement.text(name: String): String? =
        getColumnIndexOrThrow(this, name).let { if (isNull(it)) null else getText(it) }

    private fun SQLiteStatement.int(name: String): Int? =
        getColumnIndexOrThrow(this, name).let { if (isNull(it)) null else getLong(it).toInt() }

    private fun SQLiteStatement.real(name: String): Double? =
        getColumnIndexOrThrow(this, name).let { if (isNull(it)) null else getDouble(it) }
}
