/*
 * Immutable pair of ints, minCache and maxCache, compared by value; equals and hashCode both use
 * exactly these two fields, so they stay consistent with each other.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheSize {
    public final int minCache;
    public final int maxCache;

    /**
     * Neither value is checked, so minCache may exceed maxCache or be negative.
     */
    public CacheSize(int minCache, int maxCache) {
        this.minCache = minCache;
        this.maxCache = maxCache;
    }

    @Override
    @NotNull
    public final String toString() {
        return CacheFormatKt.formatCacheRange(new StringBuilder("Cache(min=").append(this.minCache).append(", max="), this.maxCache, ')');
    }

    @Override
    public final boolean equals(@Nullable Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof CacheSize)) {
            return false;
        }
        CacheSize that2 = (CacheSize) that;
        if (this.minCache != that2.minCache) {
            return false;
        }
        if (this.maxCache != that2.maxCache) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so min=1, max=3 hashes to 1*31 + 3 = 34.
        int hash = Integer.hashCode(this.minCache) * 31;
        return Integer.hashCode(this.maxCache) + hash;
    }
}
