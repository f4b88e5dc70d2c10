package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The ad format of a cache type, and the cache type a configuration names by its code (as the batch events name it). */
object AdCacheTypes {
    fun toAdType(adCacheType: AdCacheType): AdType = when (adCacheType) {
        AdCacheType.FullscreenAd.RewardedAd, AdCacheType.REW -> AdType.REWARDED
        AdCacheType.FullscreenAd.AppOpenAd, AdCacheType.APO -> AdType.APP_OPEN
        is AdCacheType.BannerCache, AdCacheType.BAN_P, AdCacheType.BAN_T, AdCacheType.BAN_M, AdCacheType.BAN_A -> AdType.BANNER
        AdCacheType.Native, AdCacheType.NAT_C, AdCacheType.NAT_S -> AdType.NATIVE
        else -> AdType.INTERSTITIAL
    }

    /** "itt", "rew", "apo", "ban_p", "ban_t", "ban_m", "ban_a", "nat"; null for another code. */
    fun fromCode(code: String): AdCacheType? = when (code.lowercase()) {
        "itt" -> AdCacheType.FullscreenAd.InterstitialAd
        "rew" -> AdCacheType.FullscreenAd.RewardedAd
        "apo" -> AdCacheType.FullscreenAd.AppOpenAd
        "ban_p" -> AdCacheType.BannerCache(AdCacheType.BannerSize.Phone)
        "ban_t" -> AdCacheType.BannerCache(AdCacheType.BannerSize.Tablet)
        "ban_m" -> AdCacheType.BannerCache(AdCacheType.BannerSize.Mrec)
        "ban_a" -> AdCacheType.BannerCache(AdCacheType.BannerSize.Adaptive)
        "nat" -> AdCacheType.Native
        else -> null
    }
}
