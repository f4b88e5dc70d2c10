package com.drabenex.xmediator.core.domain.segmentation.stats

data class SegmentationSessionConfiguration(
    val maxRecords: Int,
    val maxRetentionTimeSeconds: Int,
    val reportTimeframesSeconds: List<Long>,
    val intervalUpdateTimeMs: Long,
) {
    companion object {
        /**
         * An empty timeframe list makes generateReports store an empty map, not null.
         */
        val DEFAULT = SegmentationSessionConfiguration(
            maxRecords = 3240,
            maxRetentionTimeSeconds = 7776000, // 3 months in seconds
            reportTimeframesSeconds = listOf(),
            intervalUpdateTimeMs = 5 * 1000L // 5 seconds
        )
    }
}

/** The name the session service and its configuration store give this configuration. */
typealias SessionConfiguration = SegmentationSessionConfiguration
