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
}

class MaxReward(val label: String, val amount: Int)

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

fun interface MaxAdRequestListener {
    fun onAdRequestStarted(adUnitId: String)
}
