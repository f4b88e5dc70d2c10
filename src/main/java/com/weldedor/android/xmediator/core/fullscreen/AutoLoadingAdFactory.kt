package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Builds a placement's wrapper and starts its load at once. */
class AutoLoadingAdFactory<T>(private val factory: FullscreenWrapperFactory<T>) : FullscreenWrapperFactory<T> {
    override val adType: AdType
        get() = factory.adType

    override fun create(placementId: String): FullscreenWrapper<T> = factory.create(placementId).also { it.load() }
}
