package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

/** An event with the name of its placement, when the SDK knows one. */
data class EnrichedViewerEvent(val event: ViewerEvent, val placementName: String?)

/** One ad lifecycle of a placement with the placement's name, when the SDK knows one. */
data class EnrichedPlacementDetails(val placementDetails: PlacementDetails, val placementName: String?)

/** What the detail screen shares: the placement's events, one a line. */
data class EventDetailsShareInfo(val events: List<ViewerEvent>) {
    override fun toString(): String = events.joinToString("\n")

    companion object {
        fun from(events: List<ViewerEvent>) = EventDetailsShareInfo(events)
    }
}
