package com.drabenex.xmediator.core.domain.banner.impressiontracking

/** The impression trackers under the names ImpressionNotifier gives them. */
internal typealias ImpressionTracker = ImpressionTracker2

internal typealias BannerNetworkImpressionTracker = BannerNetworkBasedImpressionTracker
