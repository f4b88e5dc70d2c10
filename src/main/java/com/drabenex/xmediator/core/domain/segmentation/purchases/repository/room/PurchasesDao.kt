/*
 * Reads and writes the purchases table with raw SQL through Room. Writes go through write, which
 * runs one prepared statement inside a transaction. Reads go through query, which runs read-only
 * and maps each row to a PurchaseEntity2 by column name. Every read returns rows ordered by date,
 * oldest first.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The purchases table of the segmentation database. */
internal interface PurchasesDao {
    suspend fun insert(entity: PurchaseEntity2)
    suspend fun getWithoutUsdAmount(): List<PurchaseEntity2>
    suspend fun updateUsdAmount(purchaseId: String, usdAmount: Double)
    suspend fun getBetween(from: Long, to: Long): List<PurchaseEntity2>
    suspend fun getBySession(sessionId: String): List<PurchaseEntity2>
    suspend fun getAll(): List<PurchaseEntity2>
}

internal class PurchasesDao_Impl(private val db: RoomDatabase) : PurchasesDao {
    /**
     * INSERT OR REPLACE replaces a row that clashes on a unique key instead of failing.
     */
    override suspend fun insert(entity: PurchaseEntity2) = write(
        "INSERT OR REPLACE INTO `purchases` (`purchase_id`,`session_id`,`date`,`amount`,`currency`,`usd_amount`,`sku`,`name`) VALUES (?,?,?,?,?,?,?,?)"
    ) {
        bindText(1, entity.purchaseId)
        bindText(2, entity.sessionId)
        bindLong(3, entity.date)
        bindDouble(4, entity.amount)
        bindText(5, entity.currency)
        // A null USD amount is stored as NULL, which is what getWithoutUsdAmount selects until
        // updateUsdAmount fills it.
        entity.usdAmount?.let { bindDouble(6, it) } ?: bindNull(6)
        bindText(7, entity.sku)
        entity.name?.let { bindText(8, it) } ?: bindNull(8)
    }

    override suspend fun getWithoutUsdAmount() = query("SELECT * FROM `purchases` WHERE `usd_amount` IS NULL ORDER BY `date`") {}

    override suspend fun updateUsdAmount(purchaseId: String, usdAmount: Double) =
        write("UPDATE `purchases` SET `usd_amount` = ? WHERE `purchase_id` = ?") {
            bindDouble(1, usdAmount)
            bindText(2, purchaseId)
        }

    /**
     * The range is half-open: from 1000 to 2000 includes a purchase at 1000 but not one at 2000.
     */
    override suspend fun getBetween(from: Long, to: Long) =
        query("SELECT * FROM `purchases` WHERE `date` >= ? AND `date` < ? ORDER BY `date`") {
            bindLong(1, from)
            bindLong(2, to)
        }

    override suspend fun getBySession(sessionId: String) =
        query("SELECT * FROM `purchases` WHERE `session_id` = ? ORDER BY `date`") { bindText(1, sessionId) }

    override suspend fun getAll() = query("SELECT * FROM `purchases` ORDER BY `date`") {}

    /**
     * The flags ask for a writable connection and run the statement inside a transaction.
     */
    private suspend fun write(sql: String, bind: SQLiteStatement.() -> Unit) =
        performSuspending(db, false, true) { connection ->
            connection.prepare(sql).use { it.bind(); it.step() }
            // Makes the block's result Unit, so write returns Unit rather than step's Boolean.
            Unit
        }

    /**
     * Read-only and without a transaction; the bind block sets the parameters, and an empty block
     * suits queries that have none.
     */
    private suspend fun query(sql: String, bind: SQLiteStatement.() -> Unit) =
        performSuspending(db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                statement.bind()
                val columns = statement.getColumnNames()
                // Columns are found by name, so the mapping does not depend on the order in which
                // SELECT * returns them.
                val column = { name: String -> columns.indexOf(name) }
                buildList {
                    // step returns false after the last row, so an empty result gives an empty
                    // list.
                    while (statement.step()) {
                        // The nullable columns are checked with isNull first, since SQLite reads
                        // NULL as 0.0 and would hide a missing USD amount.
                        add(
                            PurchaseEntity2(
                                statement.getText(column("purchase_id")),
                                statement.getText(column("session_id")),
                                statement.getLong(column("date")),
                                statement.getDouble(column("amount")),
                                statement.getText(column("currency")),
                                column("usd_amount").takeUnless { statement.isNull(it) }?.let { statement.getDouble(it) },
                                statement.getText(column("sku")),
                                column("name").takeUnless { statement.isNull(it) }?.let { statement.getText(it) },
                            )
                        )
                    }
                }
            }
        }
}
