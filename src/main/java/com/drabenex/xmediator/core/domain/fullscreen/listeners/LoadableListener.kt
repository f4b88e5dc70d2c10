/*
 * Callbacks for a load outcome. Success is reported with a bare creative id or with a full
 * AdapterLoadInfo, and failure with an AdapterLoadError.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

import annotations.OverloadMarker
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface LoadableListener {

    @OverloadMarker
    fun onLoaded(creativeId: String? = null)
    fun onFailedToLoad(adapterLoadError: AdapterLoadError)
    fun onLoaded(info: AdapterLoadInfo)
}
