/*
 * Adapts a banner its bid already loaded to the banner adapter interface: the view, show listener
 * and destroy all belong to the shared handle.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** Never requests a banner itself: a load hands on the view its bid already loaded. */
internal class MaxBannerAdapter(params: BannerParams) : BannerAdapter {
    private val handle = params.banner
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var networkImpressionAware = handle.params.networkImpressionAware

    override var showListener: AdapterShowListener?
        get() = handle.showListener
        set(value) {
            handle.showListener = value
        }

    override fun load() {
        // view is null if the bid's load never succeeded or the handle was destroyed, which
        // reports Unexpected; a missing load info becomes an empty one.
        view = handle.view
        if (view != null) loadListener?.onLoaded(handle.loadInfo ?: AdapterLoadInfo())
        else loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
    }

    override fun destroy() = handle.destroy()
}
