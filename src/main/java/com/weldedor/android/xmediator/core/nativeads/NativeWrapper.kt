package com.weldedor.android.xmediator.core.nativeads

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

/**
 * One placement's native ad of the SDK core ([Native]: loaded through the mediation waterfall,
 * rendered by its network into the app's native layout, refreshed while shown). Events go to the
 * native listeners.
 */
class NativeWrapper internal constructor(
    val placementId: String,
    eventNotifier: NativeEventNotifier
) {
    private val native = Native.create(placementId).also { it.eventListener = eventNotifier }

    /** The last successful load's result; null before it and after a failed load. */
    val loadResult: LoadResult?
        get() = native.loadResult

    val isReady: Boolean
        get() = native.isReady()

    fun load() = native.load()

    /** The network renders the ad into the configuration's layout, placed in [container]; an ad is shown once. */
    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?) =
        native.show(container, configuration, adSpace)
}
