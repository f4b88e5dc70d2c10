/*
 * An immutable pair of hour counts that behaves as a value, with equals and hashCode both using
 * the two fields. Nothing ties historyHours to maxHistoryHours, so any pair of ints, negatives
 * included, is stored as given.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.CacheFormatKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatsParams {
    public final int historyHours;
    public final int maxHistoryHours;

    public StatsParams(int historyHours, int maxHistoryHours) {
        this.historyHours = historyHours;
        this.maxHistoryHours = maxHistoryHours;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("StatsParams(historyHours=");
        sb.append(this.historyHours);
        sb.append(", maxHistoryHours=");
        // CacheFormatKt.formatCacheRange receives the builder, maxHistoryHours and the closing
        // parenthesis.
        return CacheFormatKt.formatCacheRange(sb, this.maxHistoryHours, ')');
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatsParams)) {
            return false;
        }
        StatsParams statsParams = (StatsParams) obj;
        if (this.historyHours != statsParams.historyHours) {
            return false;
        }
        return this.maxHistoryHours == statsParams.maxHistoryHours;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so historyHours=24 and maxHistoryHours=48
        // give 24*31+48 = 792; very large values wrap on overflow.
        return Integer.hashCode(this.maxHistoryHours) + (Integer.hashCode(this.historyHours) * 31);
    }
}
