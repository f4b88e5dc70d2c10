/*
 * Declares a lookup from an ad type string to an AdCacheEntity, returning null when no entity is
 * found.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdCacheLookup {
    @Nullable
    AdCacheEntity findEntity(@NotNull String adType);
}
