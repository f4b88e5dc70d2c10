package com.drabenex.xmediator.core.infrastructure.dto

/** The body of the init request: the app, the SDK modes and what the app tells of its user. */
internal data class InitializationRequestDTO(
    val appKey: String,
    val test: Boolean,
    val verbose: Boolean,
    val clientVersion: String?,
    val userId: String?,
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    /** The A/B groups forced in the debugging suite, which the backend places the user in. */
    val abTestDebugging: com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.Debugging? = null,
    /** The reports of the sessions before this one, by timeframe (seconds), as the events' batches carry them. */
    val behavioralStatsReportTimeSeries: com.drabenex.xmediator.core.domain.segmentation.stats.TimeframeReports? = null,
)
