/*
 * Declares and implements the queries over the waterfall_results table, plus pruning of the
 * impressions table. Each public method binds positional ? parameters and goes through one of two
 * helpers: write runs one statement in a writable transaction and returns Unit, while read runs a
 * query on a read-only connection outside a transaction and maps every row through a lambda into a
 * list. The result-list queries share items, which selects network, eCPM and session count and
 * turns each row into a NetworkCpm.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * The waterfall results table of [XMediatorDatabase]: the filled waterfalls of each placement
 * (`p`), by session count (`c`) and time (`t`).
 */
internal interface WaterfallResultDao {
    suspend fun addResult(waterfallResult: WaterfallResult)

    /** Drops the results stored before [currentTime] and all but the newest [daysBack] ones. */
    suspend fun deleteOutdatedResults(daysBack: Int, currentTime: Long)

    /** The eCPMs of the placement [id] stored since [daysBack], oldest first. */
    suspend fun getEcpmsById(id: String, daysBack: Long): List<Float>

    /** The results of the [pastApplicationPeriod] sessions before [lastSessionCount], by session then time. */
    suspend fun getResultsPreviousSessions(lifecycleId: String, lastSessionCount: Long, pastApplicationPeriod: Int): List<WaterfallResultItem>

    /** Same as [deleteOutdatedResults] for the impressions table. */
    suspend fun deleteOutdatedImpression(daysBack: Int, currentTime: Long)

    suspend fun getLastSessionCount(): Long?

    suspend fun getTimestampLastCall(lifecycleId: String): Long?

    /** The last [pastApplicationPeriod] results of the session [lastSessionCount], oldest first. */
    suspend fun getResultsCurrentSessions(lifecycleId: String, lastSessionCount: Long, pastApplicationPeriod: Int): List<WaterfallResultItem>

    /** The last [sessions] results of the placement, newest first. */
    suspend fun getLastResults(lifecycleId: String, sessions: Int): List<WaterfallResultItem>

    /** How many results the placement has in the session [pastApplicationPeriod]. */
    suspend fun getLifecycleCount(pastApplicationPeriod: Long, lifecycleId: String): Long
}

internal class WaterfallResultDao_Impl(private val db: RoomDatabase) : WaterfallResultDao {
    override suspend fun addResult(waterfallResult: WaterfallResult) =
        write("INSERT INTO `waterfall_results` (`p`,`f`,`n`,`c`,`e`,`l`,`t`) VALUES (?,?,?,?,?,?,?)") {
            bindText(1, waterfallResult.p)
            bindText(2, waterfallResult.f)
            bindText(3, waterfallResult.n)
            bindLong(4, waterfallResult.c)
            bindDouble(5, waterfallResult.e.toDouble())
            bindLong(6, waterfallResult.l)
            bindLong(7, waterfallResult.t)
        }

    /**
     * Both tables are pruned by the same rule in prune, on their shared t column.
     */
    override suspend fun deleteOutdatedResults(daysBack: Int, currentTime: Long) = prune("waterfall_results", daysBack, currentTime)

    override suspend fun deleteOutdatedImpression(daysBack: Int, currentTime: Long) = prune("impressions", daysBack, currentTime)

    /**
     * A row is deleted when its t is older than before, or when it is not among the limit rows
     * with the largest t. For example, with limit 3 and five rows all newer than before, the three
     * with the largest t stay. By SQLite's LIMIT rules, a limit of 0 deletes every row and a
     * negative limit caps nothing.
     */
    private suspend fun prune(table: String, limit: Int, before: Long) =
        write("DELETE FROM `$table` WHERE `t` < ? OR rowid NOT IN (SELECT rowid FROM `$table` ORDER BY `t` DESC LIMIT ?)") {
            bindLong(1, before)
            bindLong(2, limit.toLong())
        }

    /**
     * daysBack is compared against t directly, as the lowest stored time returned. rowid orders
     * rows with equal t by insertion.
     */
    override suspend fun getEcpmsById(id: String, daysBack: Long) =
        read("SELECT `e` FROM `waterfall_results` WHERE `p` = ? AND `t` >= ? ORDER BY `t`, rowid", { bindText(1, id); bindLong(2, daysBack) }) {
            getDouble(0).toFloat()
        }

    /**
     * This covers sessions from lastSessionCount - pastApplicationPeriod up to lastSessionCount,
     * excluding the last. For example, 10 and 3 give sessions 7, 8 and 9, listed from session 9
     * down, and each session in insertion order.
     */
    override suspend fun getResultsPreviousSessions(lifecycleId: String, lastSessionCount: Long, pastApplicationPeriod: Int) =
        items("WHERE `p` = ? AND `c` < ? AND `c` >= ? ORDER BY `c` DESC, `t`, rowid") {
            bindText(1, lifecycleId)
            bindLong(2, lastSessionCount)
            bindLong(3, lastSessionCount - pastApplicationPeriod)
        }

    /**
     * On an empty table MAX still yields one row holding NULL, which maps to null here.
     * firstOrNull then takes that single aggregate row.
     */
    override suspend fun getLastSessionCount() =
        read("SELECT MAX(`c`) FROM `waterfall_results`", {}) { if (isNull(0)) null else getLong(0) }.firstOrNull()

    override suspend fun getTimestampLastCall(lifecycleId: String) =
        read("SELECT MAX(`t`) FROM `waterfall_results` WHERE `p` = ?", { bindText(1, lifecycleId) }) { if (isNull(0)) null else getLong(0) }.firstOrNull()

    /**
     * The query orders newest first, so LIMIT keeps the latest pastApplicationPeriod rows, and
     * reversed then puts them oldest first. For example, five rows and a period of 2 return the
     * fourth row, then the fifth.
     */
    override suspend fun getResultsCurrentSessions(lifecycleId: String, lastSessionCount: Long, pastApplicationPeriod: Int) =
        items("WHERE `p` = ? AND `c` = ? ORDER BY `t` DESC, rowid DESC LIMIT ?") {
            bindText(1, lifecycleId)
            bindLong(2, lastSessionCount)
            bindLong(3, pastApplicationPeriod.toLong())
        }.reversed()

    /**
     * sessions is used only as the row LIMIT, not as a range of session counts.
     */
    override suspend fun getLastResults(lifecycleId: String, sessions: Int) =
        items("WHERE `p` = ? ORDER BY `t` DESC, rowid DESC LIMIT ?") {
            bindText(1, lifecycleId)
            bindLong(2, sessions.toLong())
        }

    /**
     * COUNT(*) always yields exactly one row, so first() has a row to return.
     * pastApplicationPeriod is matched against the session column c.
     */
    override suspend fun getLifecycleCount(pastApplicationPeriod: Long, lifecycleId: String) =
        read("SELECT COUNT(*) FROM `waterfall_results` WHERE `c` = ? AND `p` = ?", { bindLong(1, pastApplicationPeriod); bindText(2, lifecycleId) }) {
            getLong(0)
        }.first()

    /**
     * Columns are read by position 0 to 2, so the SELECT list and the NetworkCpm mapping must
     * change together.
     */
    private suspend fun items(where: String, bind: SQLiteStatement.() -> Unit) =
        read("SELECT `n`, `e`, `c` FROM `waterfall_results` $where", bind) { NetworkCpm(getText(0), getDouble(1).toFloat(), getLong(2)) }

    /**
     * use closes the prepared statement even when binding or stepping throws. A single step runs
     * an INSERT or DELETE to completion.
     */
    private suspend fun write(sql: String, bind: SQLiteStatement.() -> Unit) =
        performSuspending(db, false, true) { connection ->
            connection.prepare(sql).use { it.bind(); it.step() }
            Unit
        }

    private suspend fun <T> read(sql: String, bind: SQLiteStatement.() -> Unit, row: SQLiteStatement.() -> T) =
        performSuspending(db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                statement.bind()
                // step returns true while a row is ready, so each row is mapped before the next
                // step. The list is built inside use because the statement is closed right after.
                buildList { while (statement.step()) add(statement.row()) }
            }
        }
}
