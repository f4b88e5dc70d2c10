/*
 * Reusable Room update for an app-open impression: adds one to apo_imps and the bound eCPM to
 * sum_apo_ecpm in the row whose session_id matches. Index 1 takes the eCPM, index 2 the session
 * id.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class AppOpenImpressionUpdate extends SharedSQLiteStatement {
    public AppOpenImpressionUpdate(SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
        super(sessionStatsDatabase_Impl);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ";
    }
}
