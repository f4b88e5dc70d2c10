/*
 * Adapts one Vungle banner to the core's BannerAdapter. load picks a context and an ad size,
 * builds a VungleBannerView with the shared listener and loads the bid markup. The listener turns
 * the network's callbacks into load and show events. The view is exposed through view only after
 * onAdLoaded, and destroy drops both references.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * Wraps one VungleBannerView of the requested size; the view is handed to the core once loaded,
 * and the network reports the impressions.
 */
internal class VungleBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
    private val size: BannerSize,
) : BannerAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * This is true because onAdImpression passes the network's own impression on to showListener.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * The banner is held from load on, though the core sees it through view only once it has
     * loaded.
     */
    private var bannerView: VungleBannerView? = null

    private val bannerListener = object : BannerAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "Banner.onAdClicked placementId: ${baseAd.placementId}" }
            showListener?.onClicked()
        }

        // Start, end and leaving the app are not passed on for banners.
        override fun onAdEnd(baseAd: BaseAd) {}

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory, VungleErrorLog(adError, 1))
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(adapterCode = adError.code, reason = adError.errorMessage))
        }

        // A play failure is only logged, and the banner reports no show error.
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.loggerCategory, VungleErrorLog(adError, 0))
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner.onAdImpression placementId: ${baseAd.placementId}" }
            showListener?.onNetworkImpression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {}

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "Banner.onAdLoaded placementId: ${baseAd.placementId}" }
            // Setting the view here, not in load, keeps view null until the markup has loaded.
            view = bannerView
            loadListener?.onLoaded(creativeId = baseAd.creativeId)
        }

        override fun onAdStart(baseAd: BaseAd) {}
    }

    override fun load() {
        // The application is used when the flag asks for it. Otherwise the activity is used while
        // it still lives, else the application, so a collected activity never stops the load.
        val context = if (loadParams.useAppContextForBanner) application else activityWeakReference.get() ?: application
        // For example, Adaptive with width 320 and height 50 asks the SDK for a size of exactly
        // those dimensions. The three fixed sizes map one to one.
        val adSize = when (size) {
            BannerSize.Phone -> VungleAdSize.BANNER
            BannerSize.Tablet -> VungleAdSize.BANNER_LEADERBOARD
            BannerSize.Mrec -> VungleAdSize.MREC
            is BannerSize.Adaptive -> VungleAdSize.getAdSizeWithWidthAndHeight(size.width, size.height)
        }
        bannerView = VungleBannerView(context, loadParams.placementId, adSize).apply {
            adListener = bannerListener
            load(loadParams.adMarkup)
        }
    }

    override fun destroy() {
        // finishAd ends the network's ad before the references are dropped.
        bannerView?.finishAd()
        bannerView = null
        view = null
    }
}
