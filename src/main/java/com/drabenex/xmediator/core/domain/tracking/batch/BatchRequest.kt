/*
 * Holds one batch upload: the events, a build timestamp, app details, optional behavioral stats
 * and debug flags, with appFormat and experiments defaulting to none and empty.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.segmentation.stats.TimeframeReports
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

internal data class BatchRequest(
    val events: List<BatchEventItem>,
    val timestamp: Long,
    val appDetails: AppDetails,
    val behavioralStatsReportTimeSeries: TimeframeReports?,
    val test: Boolean,
    val verbose: Boolean,
    val appFormat: AdType? = null,
    val experiments: List<ABTest> = emptyList(),
)
