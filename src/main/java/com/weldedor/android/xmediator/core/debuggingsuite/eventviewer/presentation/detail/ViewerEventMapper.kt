/*
 * Turns viewer events into ViewerEventUI rows for the event viewer's list and detail screens. Both
 * public entry points go through one private toUI. It derives the row's label, mediation chip,
 * network chip and line limit from the event and its placement name. toDetails flattens every
 * lifecycle of a placement into one list, in order.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.mediationName
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI

/** The rows of the event viewer's screens: one per event, named by its type. */
internal data class EventDetailsUI(val detailEvents: List<ViewerEventUI>)

internal class ViewerEventMapper {
    fun toUI(events: List<EnrichedViewerEvent>): List<ViewerEventUI> = events.map { toUI(it.event, it.placementName) }

    /**
     * Flattens in order: all events of the first lifecycle, then those of the next, so the detail
     * screen sees no lifecycle boundaries.
     */
    fun toDetails(details: List<EnrichedPlacementDetails>) =
        EventDetailsUI(details.flatMap { detail -> detail.placementDetails.events.map { toUI(it, detail.placementName) } })

    private fun toUI(event: ViewerEvent, placementName: String?): ViewerEventUI {
        // adapterInfo is null when the event has no load result, which hides the network chip.
        // mediationName is then null too, and the mediation chip is hidden.
        val adapterInfo = event.loadResult?.getAdapterInfo()
        val mediationName = adapterInfo?.mediationInfo.mediationName
        return ViewerEventUI(
            uuid = event.uuid,
            lifecycleId = event.lifecycleId,
            placementId = event.placementId,
            placementName = placementName,
            placementIdMaxLines = if (placementName == null) 2 else 1,
            timestamp = event.timestamp,
            drawableResId = R.drawable.com_weldedor_drawable_baseline_image_not_supported,
            nameResourceId = event.type.nameResource(),
            mediationName = mediationName.orEmpty(),
            mediationNameVisibility = if (mediationName == null) View.GONE else View.VISIBLE,
            adNetworkName = adapterInfo?.adapterName,
            adNetworkNameVisibility = if (adapterInfo == null) View.GONE else View.VISIBLE,
            style = android.R.style.TextAppearance_Small,
            chipBackground = R.drawable.label_chip_background,
        )
    }

    /**
     * This exhaustive when has no else, so adding a Type constant fails to compile until it gets a
     * label here. MatchedRequest and UnmatchedRequest show as loaded and failed to load.
     */
    private fun ViewerEvent.Type.nameResource() = when (this) {
        ViewerEvent.Type.StartedBuffering -> R.string.com_weldedor_string_event_started_buffering
        ViewerEvent.Type.AdReceivedFromBuffer -> R.string.com_weldedor_string_event_received_from_buffer
        ViewerEvent.Type.MatchedRequest -> R.string.com_weldedor_string_event_loaded
        ViewerEvent.Type.UnmatchedRequest -> R.string.com_weldedor_string_event_failed_to_load
        ViewerEvent.Type.Impression -> R.string.com_weldedor_string_event_impression
        ViewerEvent.Type.ImpressionError -> R.string.com_weldedor_string_event_impression_error
        ViewerEvent.Type.Clicked -> R.string.com_weldedor_string_event_clicked
        ViewerEvent.Type.EarnedReward -> R.string.com_weldedor_string_event_earned_reward
        ViewerEvent.Type.Closed -> R.string.com_weldedor_string_event_closed
        ViewerEvent.Type.Destroyed -> R.string.com_weldedor_string_event_destroyed
    }
}
