/*
 * Reusable Room update for a rewarded close: increments rew_closes and adds the bound duration to
 * sum_rew_duration. Index 1 takes the duration, index 2 the session id, and an unknown id updates
 * no row.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class RewardedCloseUpdate extends SharedSQLiteStatement {
    public RewardedCloseUpdate(SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
        super(sessionStatsDatabase_Impl);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ";
    }
}
