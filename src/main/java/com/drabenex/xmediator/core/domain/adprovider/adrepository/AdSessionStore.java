/*
 * Declares a store keyed by AdCacheType. It can report whether a type is stored, list related
 * AdCacheType values, return rule configurations for a type and save a whole IafConfig.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdSessionStore {
    boolean isStored(@NotNull AdCacheType adCacheType);

    @NotNull
    List<AdCacheType> findAll(@NotNull AdCacheType adCacheType);

    /**
     * Unlike `findAll`, this lookup is Nullable, so callers must handle a null result as well as
     * an empty list.
     */
    @Nullable
    List<IafConfig.RuleConfig> findSessions(@NotNull AdCacheType adCacheType);

    void save(@NotNull IafConfig iafConfig);
}
