/*
 * Contract that turns an ad type and an optional pid into a CappingDecision; pid may be null, but
 * the ad type may not.
 */
package com.drabenex.xmediator.core.domain.capping.domain.engine;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingDecision;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CappingEngine {

    @NotNull
    CappingDecision evaluate(@NotNull AdType adType, @Nullable String pid);
}
