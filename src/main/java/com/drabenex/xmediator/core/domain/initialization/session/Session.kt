package com.drabenex.xmediator.core.domain.initialization.session

/** One session of the app with the SDK: started at [startTime], last seen at [lastUpdate] (ms). */
data class Session(
    val id: String,
    val startTime: Long,
    val endTime: Long = startTime,
    val lastUpdate: Long = startTime,
) {
    val sessionId: String get() = id
}
