// Stand-in for the AppLovin MAX SDK (com.applovin.mediation), an ad service that is not rebuilt
// here: the loaded ad and the listeners the app's callbacks implement.
package com.applovin.mediation

class MaxAdFormat private constructor(val label: String) {
    override fun toString() = label

    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER")
        @JvmField val LEADER = MaxAdFormat("LEADER")
        @JvmField val MREC = MaxAdFormat("MREC")
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER")
        @JvmField val REWARDED = MaxAdFormat("REWARDED")
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN")
        @JvmField val NATIVE = MaxAdFormat("NATIVE")
    }
}

interface MaxAd {
    val adUnitId: String
    val format: MaxAdFormat
    val networkName: String
    val revenue: Double
    val revenuePrecision: String
    val creativeId: String?
    val placement: String?
    val nativeAd: com.applovin.mediation.nativeAds.MaxNativeAd? get() = null
    /**
     * Always null here and typed as a string, whereas MAX's MaxAd returns a MaxAdWaterfallInfo
     * describing the waterfall.
     */
    val waterfall: String? get() = null
}

class MaxError(val code: Int, val message: String, val mediatedNetworkErrorMessage: String = "", val waterfall: String? = null)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

class MaxReward(val label: String, val amount: Int)

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

fun interface MaxAdRequestListener {
    fun onAdRequestStarted(adUnitId: String)
}
