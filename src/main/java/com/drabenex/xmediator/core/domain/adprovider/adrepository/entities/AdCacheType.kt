package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/** Where a loaded ad is kept until it is shown. */
sealed class AdCacheType {
    /** Kept by the placement's own ad object. */
    object LOCAL : AdCacheType()

    sealed class FullscreenAd : AdCacheType() {
        object InterstitialAd : FullscreenAd()
        object AppOpenAd : FullscreenAd()
        object RewardedAd : FullscreenAd()
    }

    /** The ad repository's banners of one size. */
    data class BannerCache(val size: BannerSize) : AdCacheType()

    enum class BannerSize { Phone, Tablet, Mrec, Adaptive }

    /** The ad repository's native ads. */
    object Native : AdCacheType()

    /** A cache whose emptied placements wait before they are filled again. */
    interface Deferred

    /** The in-app cache's types the batch events name: interstitial, rewarded, app open, banner and native kinds. */
    object ITT : AdCacheType()
    object REW : AdCacheType()
    object APO : AdCacheType()
    object BAN_P : AdCacheType()
    object BAN_T : AdCacheType()
    object BAN_M : AdCacheType()
    object BAN_A : AdCacheType()
    object NAT_C : AdCacheType()
    object NAT_S : AdCacheType()
}
