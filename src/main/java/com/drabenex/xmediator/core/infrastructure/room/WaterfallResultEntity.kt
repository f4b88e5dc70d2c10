package com.drabenex.xmediator.core.infrastructure.room

/**
 * One filled waterfall of the SDK's stats table: placement [p], ad type [f], network [n], session
 * count [c], eCPM [e], latency [l] (ms) and the time it was stored [t].
 */
internal data class WaterfallResultEntity(
    val p: String,
    val f: String,
    val n: String,
    val c: Long,
    val e: Float,
    val l: Long,
    val t: Long,
)

/** The name the DAO gives a stored result. */
internal typealias WaterfallResult = WaterfallResultEntity

/** A stored result as the stats read it back: its network, eCPM and session count. */
internal class NetworkCpm(@JvmField val network: String, @JvmField val cpm: Float, @JvmField val c: Long) {
    fun toStatsMap(): Map<String, Any> = com.drabenex.xmediator.core.domain.stats.NetworkStatsKt.toStatsMap(this)
}

internal typealias WaterfallResultItem = NetworkCpm
