package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** The log categories of the Google adapters. */
internal object GoogleAdsLogTags {
    val MediationTag = Category("GoogleAdsMediation")
}
