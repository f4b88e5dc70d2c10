package com.drabenex.xmediator.mediation.applovin.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * view and networkImpressionAware are read from banner once, at construction. The setters change
 * only this adapter and never write back to banner.
 */
class BannerAdapterImpl (internal val banner: BannerAdapterCore) : BannerAdapter {
    override fun destroy() = banner.destroy()

    override fun getLoadListener() = banner.loadListener

    override fun getNetworkImpressionAware() = networkImpressionAware

    override fun getShowListener() = banner.showListener

    override fun getView() = view

    override fun load() {
        // Each load passes a new listener, so a successful load replaces the view returned by
        // getView().
        banner.load(BannerLoadListener(this))
    }

    override fun setLoadListener(loadListener: LoadableListener?) {
        banner.loadListener = loadListener
    }

    override fun setNetworkImpressionAware(networkImpressionAware: Boolean) {
        this.networkImpressionAware = networkImpressionAware
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        banner.showListener = showListener
    }
    override fun setView(view: View?) {
        this.view = view
    }

    /**
     * These initialisers run during construction, though declared last. A later change to
     * banner.view is not seen here.
     */
    private var view : View? = banner.view
    private var networkImpressionAware = banner.networkImpressionAware
}
