/*
 * A thin BannerAdapter over a BannerHandle. destroy and both listeners delegate straight to the
 * handle. load passes a BannerLoadListener that copies the handle's view into view once a banner
 * loads.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

internal class BannerAdapterImpl (internal val banner: BannerHandle) : BannerAdapter {
    override fun destroy() = banner.destroy()

    override var loadListener: LoadableListener?
        get() = banner.loadListener
        set(loadListener) {
            banner.loadListener = loadListener
        }

    override var showListener: AdapterShowListener?
        get() = banner.showListener
        set(showListener) {
            banner.showListener = showListener
        }

    override fun load() {
        banner.load(BannerLoadListener(this))
    }

    /**
     * Read from banner once at construction, like networkImpressionAware. BannerLoadListener
     * refreshes it on load, so later changes to banner.view are not seen until then.
     */
    override var view : View? = banner.view
    override var networkImpressionAware = banner.networkImpressionAware
}
