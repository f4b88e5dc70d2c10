/*
 * Loads a waterfall banner for a Pangle placement at the size the core asks for. The load is
 * handed to a separate load listener that writes the loaded ad and its view into the internal
 * fields here and reports to loadListener. view reads and writes the same bannerView field, and
 * destroy releases the ad and clears both fields.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.pangle

/**
 * A waterfall banner of a Pangle placement at the requested size. The load listener stores the
 * loaded ad and its view here; the view is the banner's own.
 */
class PangleBannerAdapter(private val loadParams: PangleLoadParams, private val size: BannerSize) : BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * False: the shown interaction listener only logs a show and never reports
     * onNetworkImpression.
     */
    override var networkImpressionAware = false
    /**
     * Internal so that the load listener can set it; view uses this field for both reading and
     * writing.
     */
    internal var bannerView: View? = null
    /**
     * Kept so that destroy can release the ad that the load listener stored.
     */
    internal var bannerAd: PAGBannerAd? = null

    override var view: View?
        get() = bannerView
        set(value) { bannerView = value }

    override fun load() {
        XMediatorLogger.debug(Category.pangle) { "Banner: load" }
        // The core's width and height are passed unchanged into Pangle's banner size, and the
        // result comes back through the listener given this adapter.
        PAGBannerAd.loadAd(loadParams.placementId, PAGBannerRequest(PAGBannerSize(size.width, size.height)), PangleBannerAdapterAdLoadListener(this))
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.pangle) { "Banner: destroy" }
        // Releases the ad before the fields are cleared; calling it before load or twice skips the
        // null ad.
        bannerAd?.destroy()
        bannerAd = null
        bannerView = null
    }
}
