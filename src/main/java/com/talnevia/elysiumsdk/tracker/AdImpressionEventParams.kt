package com.talnevia.elysiumsdk.tracker

/** One paid ad impression, as the impression events send it. */
data class AdImpressionEventParams(
    val placement: String,
    val adFormat: AdFormat,
    val adUnit: String,
    val adNetwork: String,
    val revenueEur: Double,
    val adMediation: String,
) {
    enum class AdFormat(val value: String) {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        REWARDED("rewarded"),
        NATIVE("native"),
        APP_OPEN("app_open"),
    }
}

/** An ad that failed to show or load. */
data class AdImpressionFailedEventParams(
    val placement: String,
    val adFormat: AdImpressionEventParams.AdFormat,
    val adUnit: String,
    val adNetwork: String,
    val errorCode: String,
    val errorMessage: String,
)

/** The impression totals of one app session. */
data class AdImpressionSessionEventParams(
    val impressionsCount: Int,
    val adRevenueEurSession: Double,
    val bannerCount: Int,
    val interstitialCount: Int,
    val rewardedCount: Int,
    val nativeCount: Int,
    val appOpenCount: Int,
)

/** A core feature was used; isFirstUse is true the first time. */
data class CoreFeatureUseEventParams(
    val featureName: String,
    val isFirstUse: Boolean,
)
