package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/** Where a loaded ad is kept until it is shown. */
sealed class AdCacheType {
    /** Kept by the placement's own ad object. */
    object LOCAL : AdCacheType()

    sealed class FullscreenAd : AdCacheType() {
        object InterstitialAd : FullscreenAd()
        object AppOpenAd : FullscreenAd()
    }
}
