package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;

import flows.ValueFlow;

public interface BannerSizeResolver2 {
    @NotNull
    ValueFlow getBeingShownFlow();

    /**
     * Maps a requested size to one of the three shared, never-null size kinds.
     */
    @NotNull
    ResolvedBannerSize resolveSize(@NotNull BannerSize2 bannerSize);
}
