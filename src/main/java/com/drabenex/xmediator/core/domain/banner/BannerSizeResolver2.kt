package com.drabenex.xmediator.core.domain.banner

import kotlinx.coroutines.flow.StateFlow

interface BannerSizeResolver2 {
    val beingShownFlow: StateFlow<VisibilityState>

    /**
     * Maps a requested size to one of the three shared, never-null size kinds.
     */
    fun resolveSize(bannerSize: BannerSize2): ResolvedBannerSize
}
