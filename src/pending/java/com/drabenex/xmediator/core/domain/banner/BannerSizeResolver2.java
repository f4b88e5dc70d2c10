package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;

public interface BannerSizeResolver2 {
    @NotNull
    StateFlow getBeingShownFlow();

    /**
     * Maps a requested size to one of the three shared, never-null size kinds.
     */
    @NotNull
    ResolvedBannerSize resolveSize(@NotNull BannerSize2 bannerSize);
}
