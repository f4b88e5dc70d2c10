/*
 * Exposes a Google banner prepared by bidding as a banner adapter. The view, both listeners and
 * the impression flag are read and written straight through to the shared biddable ad, and destroy
 * is forwarded to it. load does no network work: it checks the banner cache and the stored view,
 * then reports the outcome synchronously through the load listener.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class GoogleAdsBannerAdapter(
    private val placementId: String,
    private val bidderName: String?,
    private val biddableAd: GoogleAdsBannerBiddableAd,
    private val bidCache: BannerOption?
) : BannerAdapter {

    /**
     * Pass-through property: the biddable ad owns the value, so setting it here also changes what
     * the biddable ad reports.
     */
    override var view: View?
        get() = biddableAd.view
        set(value) {
            biddableAd.view = value
        }

    override var showListener: AdapterShowListener?
        get() = biddableAd.showListener
        set(value) {
            biddableAd.showListener = value
        }

    override var loadListener: LoadableListener?
        get() = biddableAd.loadListener
        set(value) {
            biddableAd.loadListener = value
        }

    override var networkImpressionAware: Boolean
        get() = biddableAd.networkImpressionAware
        set(value) {
            biddableAd.networkImpressionAware = value
        }

    override fun destroy() {
        biddableAd.destroy()
    }

    override fun load() {
        with(biddableAd) {
            // This fails only when a cache is configured and reports the placement as unavailable.
            // With no cache, the comparison is null against false, and loading continues.
            if (bidCache?.cache?.isAvailable(placementId) == false) {
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(errorName = "ALREADY_USED")
                )
                return
            }

            when {
                view == null -> {
                    XMediatorLogger.error(Category.googleAds) { "Invalid Google banner view" }
                    loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
                }

                // This check applies only when a cache is configured. Without one, a view that
                // already has a parent still reaches onLoaded with the bidder name as sub-network.
                bidCache != null && view?.parent != null -> {
                    XMediatorLogger.warning(Category.googleAds) { "Ad is already attached to a parent" }
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(errorName = "ALREADY_ATTACHED")
                    )
                }

                else -> loadListener?.onLoaded(
                    AdapterLoadInfo(
                        subNetwork = bidderName
                    )
                )
            }
        }
    }
}
