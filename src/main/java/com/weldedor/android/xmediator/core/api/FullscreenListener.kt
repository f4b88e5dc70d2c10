/*
 * Declares the callbacks a full-screen placement reports. Each has an empty default body, so an
 * implementer overrides only the events it handles, and each names its placement, so one listener
 * can serve several.
 */
package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/** The callbacks every full-screen format sends, each with the placement it is about. */
interface FullscreenListener {
    fun onLoaded(placementId: String, loadResult: LoadResult) {}

    fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {}

    fun onShowed(placementId: String) {}

    fun onFailedToShow(placementId: String, showError: ShowError) {}

    fun onClicked(placementId: String) {}

    fun onDismissed(placementId: String) {}

    fun onImpression(placementId: String, impressionData: ImpressionData) {}
}
