/*
 * Callbacks of one ad's show lifecycle, keyed by placement; every method has an empty default, so
 * implementers override only the events they need.
 */
package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError

/** Show events of an ad, by placement. */
interface ShowListener {
    fun onShowed(placementId: String) {}
    fun onFailedToShow(placementId: String, showError: ShowError) {}
    fun onClicked(placementId: String) {}
    fun onDismissed(placementId: String) {}
    fun onImpression(placementId: String, impressionData: ImpressionData) {}
}
