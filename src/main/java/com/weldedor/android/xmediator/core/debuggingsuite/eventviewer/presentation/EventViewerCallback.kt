/*
 * Adapts a row click into EventViewerActivity.openDetail, casting the stored receiver to that
 * activity on every call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

internal class EventViewerCallback(
    private val receiver: Any,
    @JvmField val switchId: Int,
) : (ViewerEventUI) -> Unit {
    override operator fun invoke(event: ViewerEventUI) {
        EventViewerActivity.openDetail(receiver as EventViewerActivity, event)
    }
}
