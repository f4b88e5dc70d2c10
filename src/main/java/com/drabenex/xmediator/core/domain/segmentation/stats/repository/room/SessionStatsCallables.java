/*
 * Holds the blocking work that SessionStatsDao_Impl runs on the session-stats table, reaching into
 * the DAO's database, shared statements and insertion adapter. A write callable binds one number
 * and a session id to a shared statement, runs it in a transaction and hands the statement back.
 * Each write subclass only fixes the statement and the kind of number. SaveSessionCallable inserts
 * one entity in a transaction. The query callables turn one aggregate query into a
 * SessionStatsTotals, then close the cursor and release the query.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** The work SessionStatsDao_Impl hands to CoroutinesRoom: its writes (each in a transaction) and its reads. */
abstract class SessionStatsWriteCallable implements Callable<Unit> {
    private final SessionStatsDao_Impl dao;
    private final SharedSQLiteStatement statement;
    private final Number value;
    private final String sessionId;

    SessionStatsWriteCallable(SessionStatsDao_Impl dao, SharedSQLiteStatement statement, Number value, String sessionId) {
        this.dao = dao;
        this.statement = statement;
        this.value = value;
        this.sessionId = sessionId;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquire = statement.acquire();
        // The boxed type picks the binding: the duration subclasses pass a long, boxed as Long, so
        // 1500 binds with bindLong; the eCPM ones pass a double, boxed as Double, so 0.5 binds
        // with bindDouble.
        if (value instanceof Long) acquire.bindLong(1, value.longValue()); else acquire.bindDouble(1, value.doubleValue());
        // Parameter 1 is the value and parameter 2 is the session id, so every statement used here
        // must take them in that order.
        acquire.bindString(2, sessionId);
        try {
            dao.__db.beginTransaction();
            // endTransaction without setTransactionSuccessful rolls the update back, so a throw
            // from executeUpdateDelete leaves the row unchanged.
            try {
                acquire.executeUpdateDelete();
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        } finally {
            // The outer finally returns the statement to its SharedSQLiteStatement even when the
            // transaction fails, so later callables can acquire it again.
            statement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}

/**
 * Each of these subclasses differs only in the DAO statement it passes and the value it binds.
 */
final class AddSessionEcpmCallable extends SessionStatsWriteCallable {
    AddSessionEcpmCallable(SessionStatsDao_Impl dao, double ecpm, String sessionId) { super(dao, dao.__preparedStmtOfIncrementBanStatsStatement, ecpm, sessionId); }
}

final class AddInterstitialEcpmCallable extends SessionStatsWriteCallable {
    AddInterstitialEcpmCallable(SessionStatsDao_Impl dao, double ecpm, String sessionId) { super(dao, dao.__preparedStmtOfIncrementSessionStatsStatement, ecpm, sessionId); }
}

final class AddRewardedEcpmCallable extends SessionStatsWriteCallable {
    AddRewardedEcpmCallable(SessionStatsDao_Impl dao, double ecpm, String sessionId) { super(dao, dao.__preparedStmtOfRewardedImpressionUpdate, ecpm, sessionId); }
}

final class AddAppOpenEcpmCallable extends SessionStatsWriteCallable {
    AddAppOpenEcpmCallable(SessionStatsDao_Impl dao, double ecpm, String sessionId) { super(dao, dao.__preparedStmtOfAppOpenImpressionUpdate, ecpm, sessionId); }
}

final class AddNativeEcpmCallable extends SessionStatsWriteCallable {
    AddNativeEcpmCallable(SessionStatsDao_Impl dao, double ecpm, String sessionId) { super(dao, dao.__preparedStmtOfSessionStatsUpdateStatement, ecpm, sessionId); }
}

final class AddInterstitialDurationCallable extends SessionStatsWriteCallable {
    AddInterstitialDurationCallable(SessionStatsDao_Impl dao, long duration, String sessionId) { super(dao, dao.__preparedStmtOfInterstitialCloseUpdate, duration, sessionId); }
}

final class AddRewardedDurationCallable extends SessionStatsWriteCallable {
    AddRewardedDurationCallable(SessionStatsDao_Impl dao, long duration, String sessionId) { super(dao, dao.__preparedStmtOfRewardedCloseUpdate, duration, sessionId); }
}

final class AddAppOpenDurationCallable extends SessionStatsWriteCallable {
    AddAppOpenDurationCallable(SessionStatsDao_Impl dao, long duration, String sessionId) { super(dao, dao.__preparedStmtOfSessionStatsResetStatement, duration, sessionId); }
}

final class SaveSessionCallable implements Callable<Unit> {
    private final SessionStatsDao_Impl dao;
    private final SessionStatsEntity entity;

    SaveSessionCallable(SessionStatsDao_Impl dao, SessionStatsEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        // The insert runs in its own transaction and is rolled back if the insertion adapter
        // throws.
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfSessionStatsEntity.insert(entity);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
        return Unit.INSTANCE;
    }
}

/** Runs one aggregate query and reads its row; the query is released afterwards. */
abstract class SessionStatsQueryCallable implements Callable<SessionStatsTotals> {
    private final SessionStatsDao_Impl dao;
    private final RoomSQLiteQuery query;

    SessionStatsQueryCallable(SessionStatsDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public SessionStatsTotals call() {
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // SessionStatsTotals reads the whole row in its constructor, so the cursor can be
            // closed as soon as it returns.
            return new SessionStatsTotals(cursor);
        } finally {
            cursor.close();
            // After release the query must not be run again, so each query callable is good for
            // one call.
            query.release();
        }
    }
}

/**
 * These three differ only in their type; the query they run is the one the DAO passes in.
 */
final class GetStatsBetweenCallable extends SessionStatsQueryCallable {
    GetStatsBetweenCallable(SessionStatsDao_Impl dao, RoomSQLiteQuery query) { super(dao, query); }
}

final class GetStatsBySessionCallable extends SessionStatsQueryCallable {
    GetStatsBySessionCallable(SessionStatsDao_Impl dao, RoomSQLiteQuery query) { super(dao, query); }
}

final class GetStatsTotalCallable extends SessionStatsQueryCallable {
    GetStatsTotalCallable(SessionStatsDao_Impl dao, RoomSQLiteQuery query) { super(dao, query); }
}
