/*
 * Immutable value of an initial delay in milliseconds, an int limit and an int base, with equals
 * comparing all three fields and a toString that names each of them.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryPolicy {
    public final long initialDelayMillis;

    public final int limit;

    public final int base;

    /**
     * Defaults are a 10000 ms initial delay, limit 6 and base 2.
     */
    public RetryPolicy() {
        this(10000L, 6, 2);
    }

    /**
     * No argument is validated; zero or negative values are stored as given.
     */
    public RetryPolicy(long initialDelayMillis, int limit, int base) {
        this.initialDelayMillis = initialDelayMillis;
        this.limit = limit;
        this.base = base;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the 64-bit delay into an int, combineHash mixes in limit with
        // multiplier 31, and base is added last, so every field used by equals reaches the hash.
        return HashCombineKt.combineHash(this.limit, Long.hashCode(this.initialDelayMillis) * 31, 31) + Integer.hashCode(this.base);
    }

    @Override
    @NotNull
    public final String toString() {
        return CacheFormatKt.formatCacheRange(new StringBuilder("Retry(initialDelayMillis=").append(this.initialDelayMillis).append(", limit=").append(this.limit).append(", base="), this.base, ')');
    }

    @Override
    public final boolean equals(@Nullable Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof RetryPolicy)) {
            return false;
        }
        RetryPolicy other = (RetryPolicy) that;
        if (this.initialDelayMillis != other.initialDelayMillis) {
            return false;
        }
        if (this.limit != other.limit) {
            return false;
        }
        if (this.base != other.base) {
            return false;
        }
        return true;
    }
}
