package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The AppLovin adapters' log categories. */
internal object AdapterConstants {
    val appLovinCategory = Category("APPLOVIN")
    val tag = appLovinCategory
    val maxCategory = Category("APPLOVIN_MAX")
    val classLoaderTag = Category("APPLOVIN_CLASSLOADER")
}

/** The log category of the zone adapters (banner and interstitial). */
internal object LogTags {
    val tag = AdapterConstants.appLovinCategory
}

/** The log category of the zone rewarded adapter. */
internal val Category.Companion.appLovin: Category get() = AdapterConstants.appLovinCategory

/** The log category of the MAX debugger helpers. */
internal val Category.Companion.loggerCategory: Category get() = AdapterConstants.maxCategory

internal val Category.Companion.cacheTag: Category get() = Category("APPLOVIN_CACHE")

internal val Category.Companion.loadTag: Category get() = Category("APPLOVIN_LOAD")
