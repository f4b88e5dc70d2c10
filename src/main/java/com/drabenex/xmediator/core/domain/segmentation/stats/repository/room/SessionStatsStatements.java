package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/** The statements of SessionStatsDao_Impl that the other files of this package do not hold. */
final class SessionStatsEntityInsertionAdapter extends EntityInsertionAdapter<SessionStatsEntity> {
    SessionStatsEntityInsertionAdapter(RoomDatabase db) {
        super(db);
    }

    // A session stored again keeps its row and counters.
    @Override
    @NonNull
    protected String createQuery() {
        return "INSERT OR IGNORE INTO segmentation_session_stats (session_id, started_at, ended_at, updated_at, active_duration, total_duration) VALUES (?1, ?2, ?3, ?4, ?4 - ?2, ?3 - ?2)";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, SessionStatsEntity entity) {
        statement.bindString(1, entity.getSessionId());
        statement.bindLong(2, entity.getStartTimestamp());
        statement.bindLong(3, entity.getEndTimestamp());
        statement.bindLong(4, entity.getUpdatedAt());
    }
}

/** A session's end and last update (binds 1 and 2), and the durations they give; bind 3 is the session id. */
final class UpdateSessionDurationStatement extends SharedSQLiteStatement {
    UpdateSessionDurationStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "UPDATE segmentation_session_stats SET ended_at = ?1, updated_at = ?2, total_duration = ?1 - started_at, active_duration = ?2 - started_at WHERE session_id = ?3";
    }
}

/** One interstitial impression and its eCPM (bind 1) for the session (bind 2). */
final class IncrementSessionStatsStatement extends SharedSQLiteStatement {
    IncrementSessionStatsStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "UPDATE segmentation_session_stats SET itt_imps = itt_imps + 1, sum_itt_ecpm = sum_itt_ecpm + ? WHERE session_id = ?";
    }
}

/** One native impression and its eCPM (bind 1) for the session (bind 2). */
final class SessionStatsUpdateStatement extends SharedSQLiteStatement {
    SessionStatsUpdateStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "UPDATE segmentation_session_stats SET nat_imps = nat_imps + 1, sum_nat_ecpm = sum_nat_ecpm + ? WHERE session_id = ?";
    }
}

/** One app-open close and its duration (bind 1) for the session (bind 2). */
final class SessionStatsResetStatement extends SharedSQLiteStatement {
    SessionStatsResetStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    @NonNull
    protected String createQuery() {
        return "UPDATE segmentation_session_stats SET apo_closes = apo_closes + 1, sum_apo_duration = sum_apo_duration + ? WHERE session_id = ?";
    }
}
