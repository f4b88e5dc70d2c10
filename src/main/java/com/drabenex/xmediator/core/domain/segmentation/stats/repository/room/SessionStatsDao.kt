/*
 * Declares the session-stats DAO and the types around it. SessionStatsEntity is a session's first
 * row. SessionStatsTotals reads one row of an aggregate query into a map keyed by column name.
 * toSessionStatsReport then assembles the report from that map by naming convention, counting any
 * missing or null column as zero.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.database.Cursor
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport.AdTypeStats
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category

/** The segmentation_session_stats table: a row per session, its ads' impressions (and eCPM) and closes. */
interface SessionStatsDao {
    suspend fun insert(entity: SessionStatsEntity)
    fun update(sessionId: String, endTimestamp: Long, updatedAt: Long)
    suspend fun incrementBannerImpressions(sessionId: String, revenue: Float)
    suspend fun incrementInterstitialImpressions(sessionId: String, revenue: Float)
    suspend fun incrementAppOpenImpressions(sessionId: String, revenue: Float)
    suspend fun incrementRewardedImpressions(sessionId: String, revenue: Float)
    suspend fun incrementNativeImpressions(sessionId: String, revenue: Float)
    suspend fun incrementInterstitialCloses(sessionId: String, duration: Long)
    suspend fun incrementAppOpenCloses(sessionId: String, duration: Long)
    suspend fun incrementRewardedCloses(sessionId: String, duration: Long)
    suspend fun getReport(start: Long, end: Long): SessionStatsTotals
    suspend fun getReportForSession(sessionId: String): SessionStatsTotals
    suspend fun getLifetimeReport(): SessionStatsTotals
}

/** A session's row as it is first stored; its counters start at zero. */
data class SessionStatsEntity(val sessionId: String, val startTimestamp: Long, val endTimestamp: Long, val updatedAt: Long)

/** One row of the DAO's aggregate queries, read by its column names (a SUM over no rows is null). */
class SessionStatsTotals(cursor: Cursor) {
    /**
     * An empty cursor gives an empty map, so every figure then reads as zero; columns starting
     * with sum and ending in Ecpm are read as doubles, all others as longs, and NULL stays null.
     */
    private val values: Map<String, Number?> = if (!cursor.moveToFirst()) emptyMap() else cursor.columnNames.associateWith { name ->
        cursor.getColumnIndexOrThrow(name).let { if (cursor.isNull(it)) null else if (name.startsWith("sum") && name.endsWith("Ecpm")) cursor.getDouble(it) else cursor.getLong(it) }
    }

    /**
     * A missing or null column counts as 0.
     */
    private fun long(name: String) = values[name]?.toLong() ?: 0L
    /**
     * For appOpen this reads appOpenImpressions, sumAppOpenEcpm, appOpenCloses and
     * sumAppOpenDuration; with closes false, as for banner and native, closes and duration are
     * null.
     */
    private fun stats(type: String, closes: Boolean) = AdTypeStats(
        long("${type}Impressions").toInt(), values["sum${type.replaceFirstChar(Char::uppercase)}Ecpm"]?.toDouble() ?: 0.0,
        if (closes) long("${type}Closes").toInt() else null, if (closes) long("sum${type.replaceFirstChar(Char::uppercase)}Duration") else null,
    )

    /**
     * All five ad types are always in the map, even those with no impressions.
     */
    fun toSessionStatsReport() = SessionStatsReport(
        sessionCount = long("sessionCount").toInt(), activeTime = long("activeTime"), totalTime = long("totalTime"),
        adTypeStats = mapOf(
            AdType.BANNER to stats("banner", false), AdType.INTERSTITIAL to stats("interstitial", true),
            AdType.REWARDED to stats("rewarded", true), AdType.APP_OPEN to stats("appOpen", true), AdType.NATIVE to stats("native", false),
        ),
    )
}

// Log category of this package.
internal object LogTag {
    /**
     * The one category that this package's log lines share.
     */
    val tag = Category("SEGMENTATION_SESSION_REPOSITORY")
}
