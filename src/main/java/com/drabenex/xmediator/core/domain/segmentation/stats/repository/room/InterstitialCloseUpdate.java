/*
 * Reusable Room update for an interstitial close: adds one to itt_closes and the bound duration to
 * sum_itt_duration for the matching session. Closes of 3000 and 5000 leave a count of 2 and a sum
 * of 8000.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class InterstitialCloseUpdate extends SharedSQLiteStatement {
    public InterstitialCloseUpdate(SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
        super(sessionStatsDatabase_Impl);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ";
    }
}
