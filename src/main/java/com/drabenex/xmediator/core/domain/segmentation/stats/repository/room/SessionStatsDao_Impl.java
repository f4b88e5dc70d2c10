/*
 * Room data access for per-session ad statistics stored in segmentation_session_stats. Suspending
 * writes, meaning the insert and the per-format impression and close counters, hand a callable
 * built from this DAO to CoroutinesRoom.execute inside a transaction. The three report reads run
 * the same aggregate SELECT with different filters: each binds its arguments into a pooled
 * RoomSQLiteQuery and runs without a transaction under a cancellation signal. The update
 * statements are created once in the constructor and shared for the DAO's lifetime. The update
 * method is the one blocking write, and it manages its own transaction on the caller's thread.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SessionStatsDao_Impl implements SessionStatsDao {
    /**
     * Every statement, adapter and CoroutinesRoom call in this DAO runs against this one database.
     */
    public final SessionStatsDatabase_Impl __db;
    public final SessionStatsEntityInsertionAdapter __insertionAdapterOfSessionStatsEntity;
    public final AppOpenImpressionUpdate __preparedStmtOfAppOpenImpressionUpdate;
    public final IncrementBanStatsStatement __preparedStmtOfIncrementBanStatsStatement;
    public final IncrementSessionStatsStatement __preparedStmtOfIncrementSessionStatsStatement;
    public final InterstitialCloseUpdate __preparedStmtOfInterstitialCloseUpdate;
    public final RewardedCloseUpdate __preparedStmtOfRewardedCloseUpdate;
    public final RewardedImpressionUpdate __preparedStmtOfRewardedImpressionUpdate;
    public final SessionStatsResetStatement __preparedStmtOfSessionStatsResetStatement;
    public final SessionStatsUpdateStatement __preparedStmtOfSessionStatsUpdateStatement;
    public final UpdateSessionDurationStatement __preparedStmtOfUpdateSessionDurationStatement;

    /**
     * Creates the insertion adapter and one shared statement per write kind, all tied to the given
     * database; SharedSQLiteStatement compiles its SQL only on first acquire, so building the DAO
     * does no database work.
     */
    public SessionStatsDao_Impl(@NonNull SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
        this.__db = sessionStatsDatabase_Impl;
        this.__insertionAdapterOfSessionStatsEntity = new SessionStatsEntityInsertionAdapter(sessionStatsDatabase_Impl);
        this.__preparedStmtOfUpdateSessionDurationStatement = new UpdateSessionDurationStatement(sessionStatsDatabase_Impl);
        this.__preparedStmtOfIncrementBanStatsStatement = new IncrementBanStatsStatement(sessionStatsDatabase_Impl);
        this.__preparedStmtOfIncrementSessionStatsStatement = new IncrementSessionStatsStatement(sessionStatsDatabase_Impl);
        this.__preparedStmtOfRewardedImpressionUpdate = new RewardedImpressionUpdate(sessionStatsDatabase_Impl);
        this.__preparedStmtOfAppOpenImpressionUpdate = new AppOpenImpressionUpdate(sessionStatsDatabase_Impl);
        this.__preparedStmtOfInterstitialCloseUpdate = new InterstitialCloseUpdate(sessionStatsDatabase_Impl);
        this.__preparedStmtOfRewardedCloseUpdate = new RewardedCloseUpdate(sessionStatsDatabase_Impl);
        this.__preparedStmtOfSessionStatsUpdateStatement = new SessionStatsUpdateStatement(sessionStatsDatabase_Impl);
        this.__preparedStmtOfSessionStatsResetStatement = new SessionStatsResetStatement(sessionStatsDatabase_Impl);
    }

    /**
     * Because these are suspending functions called from Java, the returned Object may be the
     * coroutine suspension marker rather than Unit, so callers rely on the continuation, not on
     * this value.
     */
    @Override
    public final Object incrementAppOpenCloses(String sessionId, long duration, Continuation<? super Unit> trackCloseContinuation) {
        // The true flag runs the callable inside a transaction, so whatever it writes is committed
        // together, or rolled back together if it throws.
        return CoroutinesRoom.execute(this.__db, true, new AddAppOpenDurationCallable(this, duration, sessionId), trackCloseContinuation);
    }

    @Override
    public final Object incrementAppOpenImpressions(String sessionId, float ecpm, Continuation<? super Unit> trackImpressionContinuation) {
        // Impression methods carry an eCPM as a float, while close methods carry a long duration;
        // each is handed with the session id to its own callable.
        return CoroutinesRoom.execute(this.__db, true, new AddAppOpenEcpmCallable(this, ecpm, sessionId), trackImpressionContinuation);
    }

    @Override
    public final Object incrementInterstitialCloses(String sessionId, long duration, Continuation<? super Unit> trackCloseContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new AddInterstitialDurationCallable(this, duration, sessionId), trackCloseContinuation);
    }

    @Override
    public final Object incrementInterstitialImpressions(String sessionId, float ecpm, Continuation<? super Unit> trackImpressionContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new AddInterstitialEcpmCallable(this, ecpm, sessionId), trackImpressionContinuation);
    }

    @Override
    public final Object incrementNativeImpressions(String sessionId, float ecpm, Continuation<? super Unit> trackImpressionContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new AddNativeEcpmCallable(this, ecpm, sessionId), trackImpressionContinuation);
    }

    @Override
    public final Object incrementRewardedCloses(String sessionId, long duration, Continuation<? super Unit> trackCloseContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new AddRewardedDurationCallable(this, duration, sessionId), trackCloseContinuation);
    }

    @Override
    public final Object incrementRewardedImpressions(String sessionId, float ecpm, Continuation<? super Unit> trackImpressionContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new AddRewardedEcpmCallable(this, ecpm, sessionId), trackImpressionContinuation);
    }

    @Override
    public final Object incrementBannerImpressions(String sessionId, float ecpm, Continuation<? super Unit> trackImpressionContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new AddSessionEcpmCallable(this, ecpm, sessionId), trackImpressionContinuation);
    }

    @Override
    public final Object getReport(long from, long until, Continuation<? super SessionStatsTotals> getReportByDateContinuation) {
        // Sums every counter column of the matching rows into a single row, with each column named
        // by its alias. The window is half-open: with from=100 and until=200, a session started at
        // 100 is counted and one started at exactly 200 is not, so back-to-back windows never
        // count a session twice.
        String str = "\n" + "        SELECT\n" + "            COUNT(session_id)       AS sessionCount,\n" + "            SUM(active_duration)    AS activeTime,\n" + "            SUM(total_duration)     AS totalTime,\n" + "            SUM(ban_imps)           AS bannerImpressions,\n" + "            SUM(itt_imps)           AS interstitialImpressions,\n" + "            SUM(rew_imps)           AS rewardedImpressions,\n" + "            SUM(apo_imps)           AS appOpenImpressions,\n" + "            SUM(nat_imps)           AS nativeImpressions,\n" + "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" + "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" + "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" + "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" + "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" + "            SUM(itt_closes)         AS interstitialCloses,\n" + "            SUM(rew_closes)         AS rewardedCloses,\n" + "            SUM(apo_closes)         AS appOpenCloses,\n" + "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" + "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" + "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" + "        FROM segmentation_session_stats\n" + "        WHERE started_at >= ?\n" + "            AND started_at < ?\n" + "        ";
        // The argument count of 2 must match the two placeholders; the query object comes from
        // Room's query pool, which reuses instances.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str, 2);
        // Placeholder 1 is the lower bound on started_at and placeholder 2 the upper bound; if
        // from is not below until, no row can match and the count is 0.
        acquire.bindLong(1, from);
        acquire.bindLong(2, until);
        // Lets Room abort the running query when the calling coroutine is cancelled.
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means a plain read with no transaction around it.
        return CoroutinesRoom.execute(this.__db, false, createCancellationSignal, new GetStatsBetweenCallable(this, acquire), getReportByDateContinuation);
    }

    @Override
    public final Object getReportForSession(String sessionId, Continuation<? super SessionStatsTotals> getReportBySessionContinuation) {
        // Same aggregate, filtered by session id. An aggregate query always returns one row, so an
        // unknown id gives sessionCount 0 and NULL in every SUM column rather than an empty
        // cursor.
        String sql = "\n" + "        SELECT\n" + "            COUNT(session_id)       AS sessionCount,\n" + "            SUM(active_duration)    AS activeTime,\n" + "            SUM(total_duration)     AS totalTime,\n" + "            SUM(ban_imps)           AS bannerImpressions,\n" + "            SUM(itt_imps)           AS interstitialImpressions,\n" + "            SUM(rew_imps)           AS rewardedImpressions,\n" + "            SUM(apo_imps)           AS appOpenImpressions,\n" + "            SUM(nat_imps)           AS nativeImpressions,\n" + "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" + "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" + "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" + "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" + "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" + "            SUM(itt_closes)         AS interstitialCloses,\n" + "            SUM(rew_closes)         AS rewardedCloses,\n" + "            SUM(apo_closes)         AS appOpenCloses,\n" + "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" + "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" + "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" + "        FROM segmentation_session_stats\n" + "        WHERE session_id = ?\n" + "        ";
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 1);
        // SQLite bind indexes start at 1; the single placeholder is the session id.
        acquire.bindString(1, sessionId);
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, createCancellationSignal, new GetStatsBySessionCallable(this, acquire), getReportBySessionContinuation);
    }

    @Override
    public final Object getLifetimeReport(Continuation<? super SessionStatsTotals> getLifetimeReportContinuation) {
        // No WHERE clause, so the totals cover every stored session; an empty table gives a count
        // of 0 with every SUM NULL.
        String str = "\n" + "        SELECT\n" + "            COUNT(session_id)       AS sessionCount,\n" + "            SUM(active_duration)    AS activeTime,\n" + "            SUM(total_duration)     AS totalTime,\n" + "            SUM(ban_imps)           AS bannerImpressions,\n" + "            SUM(itt_imps)           AS interstitialImpressions,\n" + "            SUM(rew_imps)           AS rewardedImpressions,\n" + "            SUM(apo_imps)           AS appOpenImpressions,\n" + "            SUM(nat_imps)           AS nativeImpressions,\n" + "            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n" + "            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n" + "            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n" + "            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n" + "            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n" + "            SUM(itt_closes)         AS interstitialCloses,\n" + "            SUM(rew_closes)         AS rewardedCloses,\n" + "            SUM(apo_closes)         AS appOpenCloses,\n" + "            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n" + "            SUM(sum_rew_duration)   AS sumRewardedDuration,\n" + "            SUM(sum_apo_duration)   AS sumAppOpenDuration\n" + "        FROM segmentation_session_stats\n" + "        ";
        CancellationSignal createCancellationSignal = DBUtil.createCancellationSignal();
        // The argument count is 0 because this SQL has no placeholders.
        return CoroutinesRoom.execute(this.__db, false, createCancellationSignal, new GetStatsTotalCallable(this, RoomSQLiteQuery.acquire(str, 0)), getLifetimeReportContinuation);
    }

    @Override
    public final Object insert(SessionStatsEntity sessionStatsEntity, Continuation<? super Unit> addNewSessionContinuation) {
        // The insert runs inside a transaction through a callable that is given this DAO and the
        // entity.
        return CoroutinesRoom.execute(this.__db, true, new SaveSessionCallable(this, sessionStatsEntity), addNewSessionContinuation);
    }

    /**
     * Blocking write of a session's end time and last-update time on the caller's thread;
     * SharedSQLiteStatement.acquire fails on the main thread unless the database allows
     * main-thread queries.
     */
    @Override
    public final void update(String sessionId, long endTimestamp, long updatedAt) {
        // Room's guard that throws when this call comes from a coroutine context inherited from a
        // suspending transaction but runs off that transaction's thread.
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, or a fresh one if another caller holds it; either
        // way it must be handed back through release.
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateSessionDurationStatement.acquire();
        // Binds follow the statement's placeholder order: end, then last update, then session id
        // in the WHERE clause. Swapping them would write the times into the wrong columns.
        acquire.bindLong(1, endTimestamp);
        acquire.bindLong(2, updatedAt);
        acquire.bindString(3, sessionId);
        // The outer try makes sure the release below runs even when beginTransaction or the update
        // throws.
        try {
            this.__db.beginTransaction();
            try {
                // A session id that matches no row changes zero rows and raises no error; the
                // returned row count is ignored.
                acquire.executeUpdateDelete();
                // Marks the transaction for commit; if the update threw, this step is skipped and
                // endTransaction rolls back.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Returns the statement for reuse only after the transaction has ended.
            this.__preparedStmtOfUpdateSessionDurationStatement.release(acquire);
        }
    }
}
