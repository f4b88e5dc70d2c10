/*
 * Nine enum entries, each built around one AdConfig when the enum is first used. Later setter
 * changes on an entry's config, such as adShow or the counters, are shared by all code reading
 * that entry. AdCheckResult is a closed set of outcomes: fixed singleton objects plus
 * AdLoadOnCount, which carries a count.
 */
package com.hm.admanagerx

/**
 * The app's ad slots. Each holds its AdConfig; AdsManagerX keys its loaders by the slot's name.
 */
enum class AdConfigManager(val adConfig: AdConfig) {
    /**
     * The two interstitials use different unit ids, and both have adLoadAgain false.
     */
    INTER_AD_SPLASH(AdConfig("inter_splash", R.string.splash_inter_am, INTER_AD, true, false, false, 0)),
    INTER_AD_RESULT(AdConfig("inter_result", R.string.result_inter_am, INTER_AD, true, false, false, 0)),
    BANNER_AD_MAIN(AdConfig("banner_main", R.string.banner_am, BANNER_AD, true, false, false, 0)),
    BANNER_AD_ONBOARDING(AdConfig("banner_onboarding", R.string.banner_onboarding_am, BANNER_AD, true, false, false, 0)),
    /**
     * The three native slots share a unit id and a layout, but their different names keep them
     * apart as separate entries.
     */
    NATIVE_AD_MM(AdConfig("native_mm", R.string.native_am, NATIVE_AD, true, false, false, R.layout.native_ad_layout_mm)),
    NATIVE_AD_HISTORY(AdConfig("native_history", R.string.native_am, NATIVE_AD, true, false, false, R.layout.native_ad_layout_mm)),
    NATIVE_AD_SCAN(AdConfig("native_scan", R.string.native_am, NATIVE_AD, true, false, false, R.layout.native_ad_layout_mm)),
    /**
     * The package-level constant is written out in full because, inside the enum, the bare name
     * REWARDED_AD would mean this entry.
     */
    REWARDED_AD(AdConfig("rewarded", R.string.rewarded_am, com.hm.admanagerx.REWARDED_AD, true, true, false, 0)),
    /**
     * The only slot built with appOpenAdAppLevel true.
     */
    APP_OPEN_AD(AdConfig("app_open", R.string.app_open_ad, com.hm.admanagerx.APP_OPEN_AD, true, true, true, 0));
}

/** Why a load or show goes ahead or not. */
sealed class AdCheckResult {
    object Offline : AdCheckResult()
    object PremiumUser : AdCheckResult()
    object AdsDisabled : AdCheckResult()
    object AdAlreadyLoaded : AdCheckResult()
    object AdLoading : AdCheckResult()
    object AdSessionLimitReached : AdCheckResult()
    object ReadyToGo : AdCheckResult()
    data class AdLoadOnCount(val count: Long) : AdCheckResult()
    /**
     * Offline prints as "Offline". The data class AdLoadOnCount still generates its own toString,
     * since this override is not final, so it prints as "AdLoadOnCount(count=5)".
     */
    override fun toString(): String = javaClass.simpleName
}
