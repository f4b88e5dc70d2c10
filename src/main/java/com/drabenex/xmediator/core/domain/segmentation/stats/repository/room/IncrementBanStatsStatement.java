package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement, so Room reuses one compiled update across calls instead of preparing it each
 * time.
 */
public final class IncrementBanStatsStatement extends SharedSQLiteStatement {
    public IncrementBanStatsStatement(@NonNull final SessionStatsDatabase_Impl __db) {
        super(__db);
    }

    // Adds one banner impression and its eCPM to the stats of the given session.
    @Override
    @NonNull
    public final String createQuery() {
        // Bind the eCPM first and the session id second; a session without a row is left
        // unchanged, never inserted.
        final String _query = "\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ";
        return _query;
    }
}
