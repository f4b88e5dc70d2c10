/*
 * Combined reports keyed by look-back timeframe in seconds.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

class TimeframeReports(
    val reports: Map<Long, CombinedReports>,
)
