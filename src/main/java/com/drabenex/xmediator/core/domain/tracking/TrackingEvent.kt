package com.drabenex.xmediator.core.domain.tracking

/** The app's lifetime stats that an event is sent with. */
internal data class TrackingEvent(val report: LifetimeStatsReport) {
    enum class TrackingEventKind { SDK_EVENT }
}
