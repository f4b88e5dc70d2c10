package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The log categories of the Google adapters. */
internal object GoogleAdsLogTags {
    val MediationTag = Category("GoogleAdsMediation")
    val BidTag = Category("GoogleAdsBid")
    val NATIVE = Category("GoogleAdsNative")
}

/** The category of the SDK-wide information lines of the Google adapters. */
internal val Category.Companion.infoTag get() = Category("GoogleAdsInfo")

/** The category of the Google bid caches and banner bids. */
internal val Category.Companion.googleAds get() = Category("GoogleAds")
