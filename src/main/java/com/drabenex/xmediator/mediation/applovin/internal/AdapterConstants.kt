package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The AppLovin adapters' log categories. */
internal object AdapterConstants {
    val appLovinCategory = Category("APPLOVIN")
    val tag = appLovinCategory
}

/** The log category of the zone adapters (banner and interstitial). */
internal object LogTags {
    val tag = AdapterConstants.appLovinCategory
}

/** The log category of the zone rewarded adapter. */
internal val Category.Companion.appLovin: Category get() = AdapterConstants.appLovinCategory
