package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo

/** A MAX ad's impression: its revenue per thousand as eCPM, with the network and revenue precision. */
internal fun toImpressionInfo(ad: MaxAd) = AdapterImpressionInfo(
    extractEcpm(ad),
    mapOf("network_name" to ad.networkName, "revenue_precision" to ad.revenuePrecision),
)

/** A MAX ad's revenue per thousand impressions. */
internal fun extractEcpm(ad: MaxAd) = (ad.revenue * 1000).toFloat()
