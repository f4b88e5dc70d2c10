/*
 * Every load creates a new InMobiBanner, points view at it and starts the request. One listener
 * object is shared by all banners this adapter creates. It turns load success and failure into
 * loadListener calls, and clicks and impressions into showListener calls. A bid response, when the
 * params carry one, switches the banner from a plain placement request to loading that bid.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

/** Loads one InMobiBanner of the given size, from the bid response when there is one. */
internal class InMobiBannerAdapter(
    private val application: Application,
    private val params: InMobiLoadParams,
    private val size: BannerSize,
) : BannerAdapter {
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * True because the banner's own onAdImpression callback reports each impression through
     * showListener.
     */
    override var networkImpressionAware: Boolean = true
    private var banner: InMobiBanner? = null

    /**
     * The listeners are read when each callback fires, not when the banner is created, so a
     * listener set after load still receives that banner's events.
     */
    private val listener = object : BannerAdEventListener() {
        override fun onAdLoadSucceeded(ad: InMobiBanner, info: AdMetaInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner loaded placementId:${params.placementId}" }
            // The load info carries the creative id that the network reports for the loaded ad.
            loadListener?.onLoaded(AdapterLoadInfo(info.creativeID))
        }

        override fun onAdLoadFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner failed to load: $status" }
            // errorName is the status code's enum constant name, and the reason is the SDK's
            // message text.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = status.statusCode.toString(), reason = status.message))
        }

        override fun onAdClicked(ad: InMobiBanner, map: MutableMap<Any, Any>?) {
            showListener?.onClicked()
        }

        override fun onAdImpression(ad: InMobiBanner) {
            showListener?.onNetworkImpression()
        }
    }

    override fun load() {
        val banner = InMobiBanner(application, params.placementId).also {
            it.setListener(listener)
            it.setBannerSize(size.width, size.height)
        }
        this.banner = banner
        // view points at the banner as soon as it is created, before any load result arrives.
        view = banner
        // A bid response string is sent as its bytes through the bid overload of load; without
        // one, the banner requests its placement directly.
        params.bidResponse?.let { banner.load(it.toByteArray()) } ?: banner.load()
    }

    override fun destroy() {
        // Nulling the field makes a second destroy a no-op.
        banner?.destroy()
        banner = null
    }
}
