package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal fun isInitialized(): Boolean = XMediatorSdk.isInitialized()

/** The ad object of one fullscreen placement; each keeps its own loaded ad ([AdCacheType]). */
internal fun buildAdRepository(adType: AdType, adCacheType: AdCacheType, placementId: String): Fullscreen =
    Fullscreen(adType, placementId)

/** The dependencies the ad objects are built from. */
internal object CappingDependencies {
    fun isInitialized(): Boolean = XMediatorSdk.isInitialized()

    fun create(adType: AdType, adCacheType: AdCacheType, placementId: String): Fullscreen =
        buildAdRepository(adType, adCacheType, placementId)
}
